package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.hjdata.bean.FocusInfo;

/**
 * Told by the living fragment when the server has the live and when the live is over.
 */
public interface LivingEventListener {
    void onStreamInfo(String auid, String stream, String path);

    /** The live ended: its id and length (feed) and its host with what it earned (author). */
    void onLiveFinished(FocusInfo focusInfo);
}
