/*
 * Contract through which the network layer reports a request's success, server error or timeout,
 * each with a Context for UI work.
 */
package com.chinaums.pppay.net;

import android.content.Context;

import com.chinaums.pppay.net.base.BaseResponse;

public interface RequestCallback {

	public void onSuccess(Context context, BaseResponse response);

	public void onError(Context context, String resultCode, String resultInfo, BaseResponse response);

	public void onTimeout(Context context);

}
