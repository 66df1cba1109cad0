package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;

/**
 * Once the private live lets the viewer in, the live plays; if its info fails, the screen closes.
 */
class SecretLiveCallback implements SecretLiveFragment.SecretLiveCallback {
    final LivePlayActivity activity;
    final Bundle param;
    final SecretLiveFragment fragment;

    SecretLiveCallback(LivePlayActivity activity, Bundle param, SecretLiveFragment fragment) {
        this.activity = activity;
        this.param = param;
        this.fragment = fragment;
    }

    @Override
    public void startLive() {
        activity.startLive(param);
    }

    @Override
    public void onGetInfoFailure(HttpError httpError, int errno, String errmsg) {
        activity.finish();
    }
}
