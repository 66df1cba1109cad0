package com.bralefen.sdk.liveplay.player;

/**
 * A play screen's overlay, told by the player manager when the screen turns; a live's overlay
 * also hears when the live has ended and how a recording in it goes.
 */
public interface LivePlayCallback {
    void onScreenModeChanged(boolean isLandscape);

    default void onFinishStateChanged(boolean finish) {
    }

    default void onFullScreenStatus(boolean fullScreen) {
    }

    default void onRecordProgress(int cur, int dur) {
    }

    default void onRecordPrepared() {
    }

    default void onRecordError(int what, int extra) {
    }
}
