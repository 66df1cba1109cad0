package com.bralefen.sdk.liveplay.record.view;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.liveplay.R;

/**
 * The recorder broke down: the viewer is told and the record view closes.
 */
class RecordFailedRunnable implements Runnable {
    final LiveRecordView view;

    RecordFailedRunnable(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ToastUtils.showShort(view.getContext(), R.string.hj_ui_liveplay_record_failed);
        view.hideRecordView();
    }
}
