/*
 * Adds up play time in watched. onVideoStarted and onVideoRestart mark a start; onVideoPause,
 * onVideoOver and onExit add the time since that mark and clear it. onExit also logs the total
 * against the time since entering.
 */
package com.bralefen.sdk.liveinteract.replay;

import com.bralefen.sdk.base.utils.LogUtils;

/**
 * Counts how long a replay was watched (paused time left out) and logs it when the viewer leaves.
 */
public class WatchTimeRecorder {
    private final long enterTime;
    private final String replayId;
    private long playStart;
    private long watched;

    public WatchTimeRecorder(long enterTime, String replayId) {
        this.enterTime = enterTime;
        this.replayId = replayId;
    }

    public void onVideoStarted() {
        playStart = System.currentTimeMillis();
    }

    public void onVideoRestart() {
        onVideoStarted();
    }

    public void onVideoPause() {
        // A playStart of 0 means not playing, so a second pause adds nothing. For example, a start
        // at 1000 ms and a pause at 4000 ms add 3000.
        if (playStart > 0) {
            watched += System.currentTimeMillis() - playStart;
            playStart = 0;
        }
    }

    public void onVideoOver() {
        onVideoPause();
    }

    public void onExit() {
        onVideoPause();
        LogUtils.d("WatchTimeRecorder", "replay ", replayId, " watched ", watched, " of ",
                System.currentTimeMillis() - enterTime);
    }

    public long getWatched() {
        return watched;
    }
}
