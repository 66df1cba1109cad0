package com.bralefen.sdk.liveplay.record.view;

import java.util.TimerTask;

/**
 * Each tick of a recording goes to the record view's handler (MSG_TIMER, 22).
 */
class RecordTimerTask extends TimerTask {
    final LiveRecordView view;

    RecordTimerTask(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.handler.sendEmptyMessage(22);
    }
}
