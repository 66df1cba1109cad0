package com.bralefen.sdk.liveplay.replay;

import android.os.Bundle;

import com.bralefen.sdk.liveplay.LivePlayCallbacks;

/**
 * The host's answer for a private replay: allowed opens it, else the private-live screen asks.
 */
class AuthorityCallback implements LivePlayCallbacks.AuthorityResult {
    final ReplayActivity activity;
    final Bundle param;

    AuthorityCallback(ReplayActivity activity, Bundle param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onResult(boolean allowed) {
        if (allowed) {
            activity.loadNormalReplay(param);
        } else {
            activity.loadSecretLive(param);
        }
    }
}
