package com.bralefen.sdk.live.ui;

import android.content.Intent;

import com.bralefen.sdk.live.data.LiveStartParams;

/**
 * Starts the live the host prepared: hardware encoding is decided now, the live screen
 * (LiveActivity) gets the prepared parameters, and the prepare screen closes.
 */
class PrepareListener implements PrepareLiveListener {
    final PrepareLiveActivity activity;

    PrepareListener(PrepareLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginLive(LiveStartParams params) {
        activity.configureHwEncoding();
        Intent intent = new Intent();
        intent.setClassName(activity, "com.bralefen.sdk.live.ui.LiveActivity");
        intent.putExtra("live_start_params", params);
        activity.startActivity(intent);
        activity.finish();
    }
}
