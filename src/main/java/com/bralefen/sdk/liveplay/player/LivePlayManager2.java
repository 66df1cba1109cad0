/*
 * A single shared instance holds at most one player at a time. play asks for the replay's info
 * over HTTP; a response with a stream address makes start release any old player and prepare a new
 * one. The overlay's buttons reach the player through the controller methods, and pause, resume
 * and seekTo do nothing while no player exists. The position is polled by one repeating task on
 * the main looper: reportProgress restarts it after start, resume and seek, and release cancels
 * it. Events reach the overlay only while a play listener is set, since each use checks it for
 * null.
 */
package com.bralefen.sdk.liveplay.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveinteract.replay.ReplayManagerListener;
import com.bralefen.sdk.liveplay.listener.LivePlayListener;
import com.qihoo.livecloud.play.LiveCloudPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one replay: loads its info, hands it to the overlays, and drives the player with the
 * replay's stream, telling the video fragment and the overlay what the player does: its position
 * and length each second while it plays, and its end.
 */
public class LivePlayManager2 implements ReplayPlayerController {

    /** What the replay overlay hears from the player. */
    public interface PlayListener {
        /**
         * start sends (1, 0) before preparing and (0, 100) once the player is prepared.
         */
        void onBufferingUpdate(int state, int per);

        void onSizeChanged(int width, int height);

        /**
         * A failed info request passes its errno as what and 0 as extra.
         */
        void onError(int what, long extra);

        /**
         * total is the player's duration and progress its current position, sent on each tick of
         * the progress task.
         */
        void sendProgressMessage(int total, int progress);

        /**
         * true once prepared and after resume, false after pause.
         */
        void onPlayStateChanged(boolean isPlaying);

        void onFullScreenChanged(boolean isFullScreenMode);
    }

    private static LivePlayManager2 instance;
    /**
     * Overlays that are also ReplayManagerListener get the replay's info and the finish view; all
     * of them hear the screen mode.
     */
    private final List<LivePlayCallback> callbacks = new ArrayList<LivePlayCallback>();
    private PlayListener playListener;
    private LiveCloudPlayer player;
    private boolean fullScreen;
    /**
     * Posting to the main looper makes every tick after the first run on the main thread, wherever
     * reportProgress was called.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run reports once, then ends at the stream's end or while paused, and otherwise posts
     * itself again a second later.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // A tick that arrives after release finds no player and ends the chain.
            if (player == null) {
                return;
            }
            int position = player.getCurrentPosition();
            if (playListener != null) {
                playListener.sendProgressMessage(player.getDuration(), position);
            }
            // The duration check keeps a stream of unknown length (0) from counting as finished,
            // since any position is at least 0. With a duration of 60000 and a position of 60000,
            // the player pauses, the finish view shows and no tick follows.
            if (player.getDuration() > 0 && position >= player.getDuration()) {
                player.pause();
                // Iterating a copy lets a callback remove itself while it is told, without a
                // ConcurrentModificationException.
                for (LivePlayCallback callback : new ArrayList<LivePlayCallback>(callbacks)) {
                    if (callback instanceof ReplayManagerListener) {
                        ((ReplayManagerListener) callback).showFinishView();
                    }
                }
                return;
            }
            // A paused player stops the chain; resume or seekTo starts it again through
            // reportProgress.
            if (!player.isPlaying()) {
                return;
            }
            progressHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Created on first use; synchronized so that two threads cannot make two instances.
     */
    public static synchronized LivePlayManager2 getInstance() {
        if (instance == null) {
            instance = new LivePlayManager2();
        }
        return instance;
    }

    public void setPlayListener(PlayListener listener) {
        playListener = listener;
    }

    public void addCallback(LivePlayCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(LivePlayCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Loads the replay's info, then plays its stream; the video shows once the player is prepared. */
    public void play(final String replayId, final LivePlayListener videoListener) {
        // The replay is named by relateid on the feed request.
        HttpClient.addRequest(new ModelRequest<FocusInfo>(HttpConstant.FEED.getFeed + "&relateid=" + replayId,
                new ModelRequestListener<FocusInfo>() {
                    @Override
                    public void onResponse(FocusInfo info) {
                        // The overlays get the info as it came, even null or without a stream;
                        // with no stream address, nothing starts.
                        for (LivePlayCallback callback : new ArrayList<LivePlayCallback>(callbacks)) {
                            if (callback instanceof ReplayManagerListener) {
                                ((ReplayManagerListener) callback).onGetReplayInfo(info, replayId);
                            }
                        }
                        if (info != null && info.feed != null && !TextUtils.isEmpty(info.feed.m3u8)) {
                            start(info.feed.m3u8, videoListener);
                        }
                    }

                    @Override
                    public void onFailure(HttpError error, int errno, String errmsg) {
                        // A failure reaches only the play listener, not the overlays.
                        if (playListener != null) {
                            playListener.onError(errno, 0);
                        }
                    }
                }));
    }

    private void start(String url, final LivePlayListener videoListener) {
        // Releasing first stops the earlier player and its progress chain, and also turns full
        // screen off.
        release();
        player = new LiveCloudPlayer();
        player.setDataSource(url);
        if (playListener != null) {
            playListener.onBufferingUpdate(1, 0);
        }
        player.prepareAsync(new LiveCloudPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(LiveCloudPlayer p) {
                // Starting before reportProgress means the first tick finds the player playing and
                // keeps the chain going.
                p.start();
                reportProgress();
                // Each start shows the video on the listener passed to its own play call.
                videoListener.showVideo();
                if (playListener != null) {
                    playListener.onBufferingUpdate(0, 100);
                    playListener.onPlayStateChanged(true);
                }
            }
        });
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
            if (playListener != null) {
                playListener.onPlayStateChanged(false);
            }
        }
    }

    @Override
    public void resume(int progress) {
        if (player != null) {
            // The overlay's position takes effect before playback: resume(30000) plays from the
            // player's position 30000.
            player.seekTo(progress);
            player.start();
            reportProgress();
            if (playListener != null) {
                playListener.onPlayStateChanged(true);
            }
        }
    }

    /** Reports the player's position now and then each second while it plays. */
    private void reportProgress() {
        // Removing the pending tick first keeps a single chain; otherwise a seek during play would
        // leave two tasks posting, doubling the ticks.
        progressHandler.removeCallbacks(progressTask);
        progressTask.run();
    }

    @Override
    public void seekTo(int progress) {
        if (player != null) {
            player.seekTo(progress);
            reportProgress();
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (playListener != null) {
            playListener.onFullScreenChanged(fullScreen);
        }
        // Every overlay hears the mode, even while no player exists.
        for (LivePlayCallback callback : callbacks) {
            callback.onScreenModeChanged(fullScreen);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void release() {
        progressHandler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        // The listener and callbacks stay registered; only the player, its ticks and the
        // full-screen flag are cleared.
        fullScreen = false;
    }
}
