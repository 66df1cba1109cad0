package com.bralefen.sdk.liveinteract.replay;

import com.bralefen.sdk.hjdata.bean.FocusInfo;

/**
 * What the replay overlay hears from the replay's manager: the replay's info, and its end.
 */
public interface ReplayManagerListener {
    void onGetReplayInfo(FocusInfo info, String replayId);

    void showFinishView();
}
