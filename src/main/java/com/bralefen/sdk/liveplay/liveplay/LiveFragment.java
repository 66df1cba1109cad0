package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;

import com.bralefen.sdk.liveplay.player.LivePlayManager;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseFragment;
import com.qihoo.livecloud.view.LiveCloudPlayView;

/**
 * The live's video: shows the live's cover until the player reports video. A page's new live
 * replaces the old one (refresh), from its own cover again.
 */
public class LiveFragment extends PlayBaseFragment {
    private Bundle info;

    public void setInfo(Bundle info) {
        this.info = info;
        setBackgroundArgs(info);
    }

    public void refresh() {
        restoreBackground();
    }

    @Override
    protected void bindVideoView(LiveCloudPlayView videoView) {
        LivePlayManager.getInstance().play(info.getString("liveId"), this);
    }
}
