package com.bralefen.sdk.liveplay.liveplay;

import android.content.Intent;

import com.bralefen.sdk.liveplay.record.core.RecordManager;

/**
 * The recorder asks the viewer for the screen capture; the answer comes back to the play screen.
 */
class RecordStartCallback implements RecordManager.RecordStateCallback {
    final LiveplayInteractFragment fragment;

    RecordStartCallback(LiveplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
