// Stands in for the live SDK's clip upload (a cloud storage service): there is no such service
// here, so an upload answers failed; a retry tries again and fails again.
package com.bralefen.sdk.liveplay.record.core;

public class VideoUploader {

    public interface Callback {
        void onProgress(int percent);

        void onSuccess();

        void onFailed();
    }

    private final Callback callback;

    public VideoUploader(Callback callback) {
        this.callback = callback;
    }

    public VideoUploader setHashTags(String hashTags) {
        return this;
    }

    public void upload(RecordData data) {
        callback.onFailed();
    }

    public void retry() {
        callback.onFailed();
    }

    /** Stops the upload; here each upload has answered at once, so none is under way. */
    public void cancel() {
    }

    public String getContentId() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public String getCoverUrl() {
        return null;
    }
}
