package com.bralefen.sdk.liveplay.player;

/**
 * What the replay overlay's buttons do to the player.
 */
public interface ReplayPlayerController {
    void pause();

    void resume(int progress);

    void seekTo(int progress);

    void setFullScreen(boolean fullScreen);
}
