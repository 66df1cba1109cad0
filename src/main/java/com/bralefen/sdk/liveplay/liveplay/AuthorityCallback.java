package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;

import com.bralefen.sdk.liveplay.LivePlayCallbacks;

/**
 * The host's answer for a private live: allowed plays it, else the private-live screen asks.
 */
class AuthorityCallback implements LivePlayCallbacks.AuthorityResult {
    final LivePlayActivity activity;
    final Bundle param;

    AuthorityCallback(LivePlayActivity activity, Bundle param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onResult(boolean allowed) {
        if (allowed) {
            activity.startLive(param);
        } else {
            activity.startSecretLive(param);
        }
    }
}
