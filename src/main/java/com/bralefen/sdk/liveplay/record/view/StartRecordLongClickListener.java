package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

/**
 * A long press on the start button starts the take at once.
 */
class StartRecordLongClickListener implements View.OnLongClickListener {
    final LiveRecordView view;

    StartRecordLongClickListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        view.startRecord();
        return true;
    }
}
