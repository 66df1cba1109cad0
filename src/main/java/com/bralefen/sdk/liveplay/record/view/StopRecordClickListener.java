package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

/**
 * Stops the take, once it has run the cool time (coolTime[1], s); a tap before does nothing.
 */
class StopRecordClickListener implements View.OnClickListener {
    final LiveRecordView view;
    final int[] coolTime;

    StopRecordClickListener(LiveRecordView view, int[] coolTime) {
        this.view = view;
        this.coolTime = coolTime;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - view.recordStartTime >= coolTime[1] * 1000L) {
            view.stopRecordVideo(false, true, 1);
        }
    }
}
