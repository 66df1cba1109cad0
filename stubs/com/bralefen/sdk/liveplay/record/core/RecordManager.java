// Stands in for the live SDK's screen recorder (the device's screen capture and a video encoder):
// this host captures nothing, so recording is not supported here and a start answers false;
// stopping reports the empty take (status 1, duration 0) to the take's callback.
package com.bralefen.sdk.liveplay.record.core;

import android.app.Activity;
import android.content.Intent;

public class RecordManager {

    /** A recording's start and end. */
    public interface Callback {
        void onRecordStarted();

        void onRecordStopped(RecordResult result);
    }

    /** Asks the screen for the capture permission (answered through onActivityResult). */
    public interface RecordStateCallback {
        void startActivityForResult(Intent intent, int requestCode);
    }

    /** How a take ended: status (1 stopped, 2 finished, negative failed), its files and length. */
    public static class RecordResult {
        private final int status;
        private final int flag;
        private final String message;

        RecordResult(int status, int flag, String message) {
            this.status = status;
            this.flag = flag;
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public int getFlag() {
            return flag;
        }

        public long getDuration() {
            return 0;
        }

        public String getMessage() {
            return message;
        }

        public String getVideoPath() {
            return null;
        }

        public String getCoverPath() {
            return null;
        }
    }

    private static final RecordManager INSTANCE = new RecordManager();
    private Callback callback;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupported() {
        return false;
    }

    public RecordManager init(Activity activity, String token, String uid) {
        return this;
    }

    public RecordManager setRecordCallback(RecordStateCallback callback) {
        return this;
    }

    public void setAuthor(String nickname, String uid) {
    }

    public RecordManager setFrameRate(int frameRate) {
        return this;
    }

    public RecordManager setOutputDir(String dir) {
        return this;
    }

    public RecordManager setRecordArea(int x, int y, int width, int height, int videoWidth) {
        return this;
    }

    public RecordManager setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public boolean start() {
        return false;
    }

    public void stop(int cause) {
        if (callback != null) {
            callback.onRecordStopped(new RecordResult(1, cause, ""));
        }
    }

    public void complete(boolean build) {
        stop(0);
    }

    public void discard() {
        callback = null;
    }

    public void interruptRecord(int requestCode, String message) {
        finishRecord(requestCode, message, -3);
    }

    public void failRecord(int requestCode, String message) {
        finishRecord(requestCode, message, -5);
    }

    public void finishRecord(int requestCode, String message, int status) {
        if (callback != null) {
            callback.onRecordStopped(new RecordResult(status, requestCode, message));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void release() {
        callback = null;
    }
}
