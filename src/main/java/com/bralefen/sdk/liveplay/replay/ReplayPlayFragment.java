/*
 * Plays a replay in the shared play fragment; setBundle gives it the ids and the background, and
 * binding the video view starts playback.
 */
package com.bralefen.sdk.liveplay.replay;

import android.os.Bundle;

import com.bralefen.sdk.liveplay.player.LivePlayManager2;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseFragment;
import com.qihoo.livecloud.view.LiveCloudPlayView;

/**
 * The replay's video: shows the cover until the player reports video.
 */
public class ReplayPlayFragment extends PlayBaseFragment {
    private Bundle bundle;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        setBackgroundArgs(bundle);
    }

    @Override
    protected void bindVideoView(LiveCloudPlayView videoView) {
        // Needs setBundle first; it plays replayId, or liveId when the bundle has no replayId.
        LivePlayManager2.getInstance().play(bundle.getString("replayId", bundle.getString("liveId")), this);
    }
}
