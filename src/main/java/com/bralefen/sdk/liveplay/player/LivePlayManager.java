package com.bralefen.sdk.liveplay.player;

import android.text.TextUtils;
import android.util.SparseArray;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveplay.listener.LivePlayListener;
import com.qihoo.livecloud.play.LiveCloudPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the live being watched. The video fragment names the live (play); the overlay hands over
 * the live's info once loaded: a live still on plays its stream, a live that is over (no longer
 * type 1, or without a stream) shows the overlays' finish view.
 */
public class LivePlayManager {

    /** A recording in the live hears of the live's info (under the recording's request code). */
    public interface LiveInfoListener {
        void onGetLiveInfo(int requestCode, FocusInfo info);

        void onGetLiveInfoFailure(int requestCode, int errno, String errmsg);
    }

    private static LivePlayManager instance;
    private final List<LivePlayCallback> fragments = new ArrayList<LivePlayCallback>();
    private final SparseArray<LiveInfoListener> infoListeners = new SparseArray<LiveInfoListener>();
    private LiveCloudPlayer player;
    private String liveId;
    private LivePlayListener videoListener;
    private FocusInfo info;
    private boolean fullScreen;

    public static synchronized LivePlayManager getInstance() {
        if (instance == null) {
            instance = new LivePlayManager();
        }
        return instance;
    }

    public void registerInteractFragment(LivePlayCallback fragment) {
        fragments.add(fragment);
    }

    public void unregisterInteractFragment(LivePlayCallback fragment) {
        fragments.remove(fragment);
    }

    public void registerCallback(LiveInfoListener listener, int requestCode) {
        infoListeners.put(requestCode, listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void switchFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        for (LivePlayCallback fragment : new ArrayList<LivePlayCallback>(fragments)) {
            fragment.onScreenModeChanged(fullScreen);
        }
    }

    /** The live the video fragment shows; it plays once its info says it is on. */
    public void play(String liveId, LivePlayListener videoListener) {
        this.liveId = liveId;
        this.videoListener = videoListener;
        if (info != null && info.feed != null && TextUtils.equals(liveId, info.feed.relateid)) {
            onGetLiveInfo(info, liveId);
        }
    }

    public void onGetLiveInfo(FocusInfo data, String relateId) {
        info = data;
        for (int i = 0; i < infoListeners.size(); i++) {
            infoListeners.valueAt(i).onGetLiveInfo(infoListeners.keyAt(i), data);
        }
        if (!TextUtils.equals(relateId, liveId) || videoListener == null) {
            return;
        }
        if (data.type == 1 && data.feed != null && !TextUtils.isEmpty(data.feed.m3u8)) {
            start(data.feed.m3u8);
        } else {
            for (LivePlayCallback fragment : new ArrayList<LivePlayCallback>(fragments)) {
                fragment.onFinishStateChanged(true);
            }
        }
    }

    public void onGetLiveInfoFailure(HttpError error, int errno, String errmsg) {
        for (int i = 0; i < infoListeners.size(); i++) {
            infoListeners.valueAt(i).onGetLiveInfoFailure(infoListeners.keyAt(i), errno, errmsg);
        }
    }

    private void start(String url) {
        stopPlayer();
        player = new LiveCloudPlayer();
        player.setDataSource(url);
        final LivePlayListener listener = videoListener;
        player.prepareAsync(new LiveCloudPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(LiveCloudPlayer p) {
                p.start();
                listener.showVideo();
            }
        });
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Before each live (a page's new live too): nothing plays, the last live's info is gone. */
    public void reset() {
        stopPlayer();
        info = null;
        liveId = null;
        videoListener = null;
        infoListeners.clear();
        fullScreen = false;
    }

    /** The viewer leaves the play screen. */
    public void exit() {
        stopPlayer();
    }
}
