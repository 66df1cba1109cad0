/*
 * Holds one lazily created MediaPlayer shared by all players. prepare releases any earlier player,
 * remembers the JCVideoPlayer that asked, and prepares the URL asynchronously. Prepared,
 * completion and error callbacks go to that player only. releaseMediaPlayer clears the player, the
 * prepared flag and the listener together.
 */
package com.lannelix.liangchenbufu.util.jcvideolib;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer that every JCVideoPlayer plays through; it reports preparing, completion
 * and errors to the player that asked for the video.
 */
public class JCMediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static JCMediaManager sInstance;
    public MediaPlayer mediaPlayer;
    /**
     * Set by onPrepared and cleared on release, so it describes only the current MediaPlayer.
     */
    boolean prepared;
    private JCVideoPlayer listener;

    /**
     * Synchronized so that concurrent first calls still create just one manager.
     */
    public static synchronized JCMediaManager instance() {
        if (sInstance == null) {
            sInstance = new JCMediaManager();
        }
        return sInstance;
    }

    void prepare(String url, JCVideoPlayer player) {
        // Releasing first means a new request stops the earlier video, and the earlier requester
        // gets no more callbacks.
        releaseMediaPlayer();
        listener = player;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad data source is reported like a playback error, so the requester is moved to
            // the error state.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    boolean isPlayingFor(JCVideoPlayer player) {
        // True only while this player asked for the current video and the video has not been
        // released.
        return listener == player && mediaPlayer != null;
    }

    void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        listener = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onStateChange(JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onStateChange(JCVideoPlayer.CURRENT_STATE_ERROR);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
