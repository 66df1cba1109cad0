package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

/**
 * Turns the clean screen (a clip without the room's comments) on or off; state 1 is clean.
 */
class CleanScreenClickListener implements View.OnClickListener {
    final LiveRecordView view;

    CleanScreenClickListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.recordListener != null) {
            view.recordListener.onRecordStateChanged(view.recordListener.isCleanEnabled() ? 0 : 1);
            view.setCleanBtnBackground(view.recordListener.isCleanEnabled());
        }
    }
}
