package com.bralefen.sdk.liveplay.listener;

/**
 * What a play screen hears from the player: video size, first frame, end, buffering and state.
 */
public interface LivePlayListener {
    void onResolutionChanged(int width, int height);

    void showVideo();

    void onPlayEnded();

    void onBufferProgress(int progress, int type);

    void onMuteChanged(boolean isMute);

    void onLoadingChanged(boolean showLoading);

    void onPlayingChanged(boolean showTimeText);
}
