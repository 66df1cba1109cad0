package com.bralefen.sdk.liveplay.replay;

import android.os.Bundle;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;

/**
 * Once the private replay lets the viewer in, the replay opens; if its info fails, the screen closes.
 */
class SecretLiveCallback implements SecretLiveFragment.SecretLiveCallback {
    final ReplayActivity activity;
    final Bundle param;
    final SecretLiveFragment fragment;

    SecretLiveCallback(ReplayActivity activity, Bundle param, SecretLiveFragment fragment) {
        this.activity = activity;
        this.param = param;
        this.fragment = fragment;
    }

    @Override
    public void startLive() {
        activity.loadNormalReplay(param);
    }

    @Override
    public void onGetInfoFailure(HttpError httpError, int errno, String errmsg) {
        activity.finish();
    }
}
