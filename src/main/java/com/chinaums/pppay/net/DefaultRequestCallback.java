/*
 * Supplies default error and timeout handling for request callbacks by showing a toast, leaving
 * only onSuccess for subclasses to implement.
 */
package com.chinaums.pppay.net;

import android.content.Context;

import com.chinaums.pppay.R;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.DialogUtil;

public abstract class DefaultRequestCallback implements RequestCallback {

	@Override
	public void onError(Context context, String resultCode, String resultInfo, BaseResponse response) {
		// The server's result text is shown as it is; resultCode and the response are not used
		// here.
		DialogUtil.showToast(context, resultInfo);
	}

	@Override
	public void onTimeout(Context context) {
		DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
	}

}
