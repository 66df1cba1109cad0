package com.bralefen.sdk.live.engine;

import android.graphics.SurfaceTexture;

/**
 * What the live engine tells the broadcasting screen: the camera, the preview surface, the stream
 * the server opened for the live, and the live's end.
 */
public interface LiveStreamCallback {
    void onCameraNotSupported();

    void onSurfaceReady(boolean success, SurfaceTexture texture, int width, int height);

    void onLiveEnd();

    /** The server has the live: the host (auid), the stream name and the address it is pushed to. */
    void onStreamInfo(String auid, String stream, String path);

    void onCameraChanged(int isFront);
}
