/*
 * Plays one video inside a frame of three stacked children: a surface, a thumbnail over it and a
 * centred play/pause icon. Every state change goes through onStateChange, which hides the
 * thumbnail while playing or paused, swaps the icon and starts or stops the once-a-second progress
 * task. The static sCurrent marks the view that owns the shared JCMediaManager player.
 * prepareVideo takes ownership and resets the previous owner to NORMAL, and releaseAllVideos frees
 * both. Taps move NORMAL, finished or failed views to PREPARING, PLAYING to PAUSE, and PAUSE back
 * to PLAYING, or to PREPARING when the player is not yet ready.
 */
package com.lannelix.liangchenbufu.util.jcvideolib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Video view: a surface, the thumbnail over it until the video plays, and a play/pause button.
 * A tap plays, pauses or resumes. While playing, the OnProgressListener hears the position in
 * seconds once a second. Only one player plays at a time, through JCMediaManager.
 */
public class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Values only matter as distinct codes compared with ==; onStateChange treats PLAYING and
     * PAUSE as the states where the video, not the thumbnail, is shown.
     */
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPARING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6, CURRENT_STATE_ERROR = 7;

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    /**
     * The view that last called prepareVideo; it is static, so it spans every instance, and it is
     * cleared only by releaseAllVideos.
     */
    private static JCVideoPlayer sCurrent;
    /**
     * Public, but writes should go through onStateChange so the thumbnail, icon and progress task
     * stay in step with it.
     */
    public int mCurrentState = CURRENT_STATE_NORMAL;
    public ImageView thumbImageView;
    protected ImageView startButton;
    protected SurfaceView surfaceView;
    protected String url, title;
    protected boolean looping;
    private OnProgressListener onProgressListener;

    /**
     * Reschedules itself every 1000 ms only while this view is PLAYING and the manager still plays
     * for it; once either check fails it just stops. The position is milliseconds cut to whole
     * seconds, e.g. 65400 ms reports 65.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            JCMediaManager manager = JCMediaManager.instance();
            if (mCurrentState == CURRENT_STATE_PLAYING && manager.isPlayingFor(JCVideoPlayer.this)) {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(manager.mediaPlayer.getCurrentPosition() / 1000);
                }
                postDelayed(this, 1000);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // Child order is the z-order: the surface at the bottom, the thumbnail covering it, the
        // button on top.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The whole frame takes the tap, not just the button.
        setOnClickListener(this);
        onStateChange(CURRENT_STATE_NORMAL);
    }

    public void setUp(String url, String title) {
        this.url = url;
        this.title = title;
        // The player is released only if this view owns it, so setting up this view never stops
        // another view's playback.
        if (sCurrent == this) {
            releaseAllVideos();
        }
        onStateChange(CURRENT_STATE_NORMAL);
    }

    public void setOnProgress(OnProgressListener listener) {
        onProgressListener = listener;
    }

    public void prepareVideo() {
        // With no URL a tap does nothing and the state is left as it was.
        if (url == null) {
            return;
        }
        // The previous owner goes back to the NORMAL look before this view takes ownership.
        if (sCurrent != null && sCurrent != this) {
            sCurrent.onStateChange(CURRENT_STATE_NORMAL);
        }
        sCurrent = this;
        // PREPARING is set before prepare, so onPrepared, finding it still set, starts playback.
        onStateChange(CURRENT_STATE_PREPARING);
        JCMediaManager.instance().prepare(url, this);
    }

    /** Resumes a paused video (before it is ready, it starts once ready). */
    public void start() {
        JCMediaManager manager = JCMediaManager.instance();
        // Does nothing unless this view is paused and still the owner.
        if (mCurrentState != CURRENT_STATE_PAUSE || !manager.isPlayingFor(this)) {
            return;
        }
        if (manager.prepared) {
            manager.mediaPlayer.start();
            onStateChange(CURRENT_STATE_PLAYING);
        } else {
            onStateChange(CURRENT_STATE_PREPARING);
        }
    }

    /** Pauses the video, keeping its place. */
    public void stop() {
        JCMediaManager manager = JCMediaManager.instance();
        if (mCurrentState == CURRENT_STATE_PLAYING && manager.isPlayingFor(this)) {
            manager.mediaPlayer.pause();
        }
        // A pause during PREPARING only changes the state, so onPrepared will not start the video.
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPARING) {
            onStateChange(CURRENT_STATE_PAUSE);
        }
    }

    public static void releaseAllVideos() {
        JCMediaManager.instance().releaseMediaPlayer();
        if (sCurrent != null) {
            sCurrent.onStateChange(CURRENT_STATE_NORMAL);
            sCurrent = null;
        }
    }

    void onPrepared() {
        JCMediaManager manager = JCMediaManager.instance();
        // Looping is read here, so setType must come before the video is prepared to take effect.
        manager.mediaPlayer.setLooping(looping);
        // If the surface does not exist yet, surfaceCreated attaches it later.
        if (surfaceView.getHolder().getSurface().isValid()) {
            manager.mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        // A view paused during preparation is left in PAUSE and stays stopped until start().
        if (mCurrentState == CURRENT_STATE_PREPARING) {
            manager.mediaPlayer.start();
            onStateChange(CURRENT_STATE_PLAYING);
        }
    }

    void onStateChange(int state) {
        mCurrentState = state;
        boolean shown = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
        thumbImageView.setVisibility(shown ? GONE : VISIBLE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(state == CURRENT_STATE_PREPARING ? GONE : VISIBLE);
        // The task is always cancelled first, so at most one is queued; it is posted again only
        // for PLAYING.
        removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING) {
            post(progressTask);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps during PREPARING are ignored.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            stop();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            start();
        } else if (mCurrentState != CURRENT_STATE_PREPARING) {
            prepareVideo();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        JCMediaManager manager = JCMediaManager.instance();
        // Reattaches the player whenever this view's surface is created again.
        if (manager.isPlayingFor(this) && manager.prepared) {
            manager.mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        JCMediaManager manager = JCMediaManager.instance();
        // Detaches the display so the player stops drawing to the destroyed surface.
        if (manager.isPlayingFor(this)) {
            manager.mediaPlayer.setDisplay(null);
        }
    }
}
