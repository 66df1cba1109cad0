package com.bralefen.sdk.liveplay.liveplay;

/**
 * Told when the live being watched has ended (its finish view shows).
 */
public interface PlayFinishListener {
    void onPlayFinsh();
}
