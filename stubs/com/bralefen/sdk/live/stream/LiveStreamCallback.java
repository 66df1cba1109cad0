// Stands in for the live SDK's camera pusher (its stream controller's callback); the pusher itself
// is not rebuilt here.
package com.bralefen.sdk.live.stream;

public interface LiveStreamCallback {
    /** The camera preview runs and the stream (sn) is ready to be pushed. */
    void onPreviewStarted(String sn);

    /** The camera or the stream could not start. */
    void onPreviewError(int code);
}
