package com.bralefen.sdk.liveplay.record.view;

/**
 * Takes the start tip's popup away a while after it was shown.
 */
class TipsDismissRunnable implements Runnable {
    final LiveRecordView view;

    TipsDismissRunnable(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.dismissTips();
    }
}
