package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.liveplay.record.core.RecordData;
import com.bralefen.sdk.liveplay.record.view.LiveRecordView;

/**
 * What the record view asks of the play screen: the clean screen (state 1), the live's time, and
 * the saved clip for the partner app.
 */
class RecordListenerImpl implements LiveRecordView.RecordListener {
    final LiveplayInteractFragment fragment;
    private boolean clean = false;

    RecordListenerImpl(LiveplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordStateChanged(int state) {
        clean = state == 1;
    }

    @Override
    public long getRecordStreamTime() {
        return System.currentTimeMillis();
    }

    @Override
    public void onSmallVideoCoverRequested() {
    }

    @Override
    public void onRecordSaved(RecordData recordData) {
        if (fragment.recordActionCallback != null) {
            fragment.recordActionCallback.onRecordSaved(recordData);
        }
    }

    @Override
    public void onActivityStopChanged(boolean activityStop) {
    }

    @Override
    public void onRecordViewShown() {
    }

    @Override
    public void onRecordViewHidden() {
    }

    @Override
    public boolean isCleanEnabled() {
        return clean;
    }
}
