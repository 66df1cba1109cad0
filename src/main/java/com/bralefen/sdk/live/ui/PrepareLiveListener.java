package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.live.data.LiveStartParams;

/**
 * Told by the prepare screen that the host starts the live.
 */
public interface PrepareLiveListener {
    void onBeginLive(LiveStartParams params);
}
