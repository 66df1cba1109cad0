package com.bralefen.sdk.liveinteract.replay;

import android.content.Context;

/**
 * The replay's comment subtitles: follows the playback state and the position (in seconds) that
 * the comments of the replay are shown up to.
 */
public class SubtitleManager {
    private final String replayId;
    private final String subtitleIndex;
    private final String addTime;
    private boolean playing;
    private boolean loading;
    private boolean parsing;
    private int timestamp;

    public SubtitleManager(Context context, String replayId, String subtitleIndex, String addTime) {
        this.replayId = replayId;
        this.subtitleIndex = subtitleIndex;
        this.addTime = addTime;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void startParseJob() {
        parsing = subtitleIndex != null;
    }

    public void jumpToTimestamp(int seconds) {
        timestamp = seconds;
    }

    public boolean isRunning() {
        return parsing && playing && !loading;
    }

    public void release() {
        parsing = false;
        playing = false;
    }
}
