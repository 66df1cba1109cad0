package com.bralefen.sdk.liveplay.record.view;

import android.view.View;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.liveplay.R;

/**
 * Starts a take, unless the last one stopped less than the cool time (coolTime[0], s) ago.
 */
class StartRecordClickListener implements View.OnClickListener {
    final LiveRecordView view;
    final int[] coolTime;

    StartRecordClickListener(LiveRecordView view, int[] coolTime) {
        this.view = view;
        this.coolTime = coolTime;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - view.recordStopTime < coolTime[0] * 1000L) {
            ToastUtils.showShort(v.getContext(), v.getContext().getString(R.string.hj_ui_liveplay_record_cool, coolTime[0]));
            return;
        }
        view.startRecord();
    }
}
