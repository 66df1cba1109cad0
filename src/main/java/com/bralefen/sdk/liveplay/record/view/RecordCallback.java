package com.bralefen.sdk.liveplay.record.view;

import com.bralefen.sdk.liveplay.record.core.RecordManager;

/**
 * The recorder's news of a take: once it runs, the progress starts; when it ends, the record view
 * takes the result.
 */
class RecordCallback implements RecordManager.Callback {
    final LiveRecordView view;

    RecordCallback(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void onRecordStarted() {
        view.beginRecordProgress();
    }

    @Override
    public void onRecordStopped(RecordManager.RecordResult result) {
        view.onRecordStopped(result);
    }
}
