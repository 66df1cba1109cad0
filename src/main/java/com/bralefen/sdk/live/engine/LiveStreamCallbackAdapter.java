/*
 * Gives each LiveStreamCallback method an empty body, so a screen extends this class and overrides
 * only the events it needs; any event it does not override is ignored.
 */
package com.bralefen.sdk.live.engine;

import android.graphics.SurfaceTexture;

/**
 * A LiveStreamCallback that does nothing; a screen overrides what it needs.
 */
public class LiveStreamCallbackAdapter implements LiveStreamCallback {
    @Override
    public void onCameraNotSupported() {
    }

    @Override
    public void onSurfaceReady(boolean success, SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onLiveEnd() {
    }

    @Override
    public void onStreamInfo(String auid, String stream, String path) {
    }

    @Override
    public void onCameraChanged(int isFront) {
    }
}
