// Stand-in for the live-cloud SDK's player. No decoding or rendering: given a source it reports
// prepared on the main looper, then plays with a position that follows the clock.
package com.qihoo.livecloud.play;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class LiveCloudPlayer {
    public interface OnPreparedListener {
        void onPrepared(LiveCloudPlayer player);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String source;
    private long startedAt;
    private int position;

    public void setDataSource(String source) {
        this.source = source;
    }

    public void prepareAsync(final OnPreparedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source != null) {
                    listener.onPrepared(LiveCloudPlayer.this);
                }
            }
        });
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = 0;
    }

    public void seekTo(int ms) {
        position = ms;
        if (startedAt > 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public boolean isPlaying() {
        return startedAt > 0;
    }

    public int getCurrentPosition() {
        return startedAt > 0 ? position + (int) (SystemClock.uptimeMillis() - startedAt) : position;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        startedAt = 0;
    }
}
