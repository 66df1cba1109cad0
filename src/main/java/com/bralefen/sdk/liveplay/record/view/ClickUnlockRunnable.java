package com.bralefen.sdk.liveplay.record.view;

/**
 * Lets the record view take clicks again, a second after the last one.
 */
class ClickUnlockRunnable implements Runnable {
    final LiveRecordView view;

    ClickUnlockRunnable(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.clickLocked = false;
    }
}
