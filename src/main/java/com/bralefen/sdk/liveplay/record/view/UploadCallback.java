package com.bralefen.sdk.liveplay.record.view;

import android.os.Message;

import java.io.File;

/**
 * How the upload of a clip goes, handed to the record view's handler (31 progress, 32 done, 33
 * failed); once uploaded, the clip's file on the device is deleted.
 */
class UploadCallback implements com.bralefen.sdk.liveplay.record.core.VideoUploader.Callback {
    final LiveRecordView view;
    final String videoPath;

    UploadCallback(LiveRecordView view, String videoPath) {
        this.view = view;
        this.videoPath = videoPath;
    }

    @Override
    public void onProgress(int percent) {
        Message msg = view.handler.obtainMessage(31);
        msg.arg1 = percent;
        view.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess() {
        if (videoPath != null) {
            new File(videoPath).delete();
        }
        view.handler.sendMessage(view.handler.obtainMessage(32, view.recordData));
    }

    @Override
    public void onFailed() {
        view.handler.sendEmptyMessage(33);
    }
}
