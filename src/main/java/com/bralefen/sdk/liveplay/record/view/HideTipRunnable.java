package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

/**
 * Hides the record view's tip a while after it was shown.
 */
class HideTipRunnable implements Runnable {
    final LiveRecordView view;

    HideTipRunnable(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.tipText.setVisibility(View.INVISIBLE);
    }
}
