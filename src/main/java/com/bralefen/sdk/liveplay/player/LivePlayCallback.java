package com.bralefen.sdk.liveplay.player;

/**
 * A play screen's overlay, told by the player manager when the screen turns.
 */
public interface LivePlayCallback {
    void onScreenModeChanged(boolean isLandscape);
}
