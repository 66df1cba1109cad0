package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

/**
 * Throws the running take away and records anew.
 */
class RestartRecordClickListener implements View.OnClickListener {
    final LiveRecordView view;

    RestartRecordClickListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.restartRecord();
    }
}
