// Stand-in for the live-cloud SDK's player. No decoding or rendering: given a source it reads the
// length of an HLS list that ends (a replay's: the sum of its segments; a live has none), reports
// prepared on the main looper, then plays with a position that follows the clock up to that length.
package com.qihoo.livecloud.play;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LiveCloudPlayer {
    public interface OnPreparedListener {
        void onPrepared(LiveCloudPlayer player);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String source;
    private long startedAt;
    private int position;
    private int duration;

    public void setDataSource(String source) {
        this.source = source;
    }

    public void prepareAsync(final OnPreparedListener listener) {
        final String url = source;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int length = readDuration(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (source != null) {
                            duration = length;
                            listener.onPrepared(LiveCloudPlayer.this);
                        }
                    }
                });
            }
        }).start();
    }

    /** The length in ms of the HLS list at url, or 0 for a list that does not end or a source not read. */
    private static int readDuration(String url) {
        double seconds = 0;
        boolean ends = false;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0]);
                }
                ends |= line.startsWith("#EXT-X-ENDLIST");
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        return ends ? (int) (seconds * 1000) : 0;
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
        int at = startedAt > 0 ? position + (int) (SystemClock.uptimeMillis() - startedAt) : position;
        return duration > 0 ? Math.min(at, duration) : at;
    }

    /** The source's length in ms, 0 for a live. */
    public int getDuration() {
        return duration;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        startedAt = 0;
    }
}
