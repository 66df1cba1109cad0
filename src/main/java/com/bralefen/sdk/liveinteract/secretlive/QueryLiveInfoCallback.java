package com.bralefen.sdk.liveinteract.secretlive;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

/**
 * The live's privacy as the server answers it: checked by the fragment; a failed query (or one
 * without the live) goes to the host as onGetInfoFailure.
 */
class QueryLiveInfoCallback implements ModelRequestListener<FocusInfo> {
    final SecretLiveFragment fragment;
    final String relateId;

    QueryLiveInfoCallback(SecretLiveFragment fragment, String relateId) {
        this.fragment = fragment;
        this.relateId = relateId;
    }

    @Override
    public void onResponse(FocusInfo data) {
        if (data == null || data.feed == null) {
            onFailure(new HttpError("no live " + relateId), -1, "");
            return;
        }
        fragment.handleFocusInfo(data, true);
    }

    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {
        LogUtils.d("SecretLiveFragment", "queryLiveInfo failed:", relateId, " ", errno);
        if (fragment.callback != null) {
            fragment.callback.onGetInfoFailure(error, errno, errmsg);
        }
    }
}
