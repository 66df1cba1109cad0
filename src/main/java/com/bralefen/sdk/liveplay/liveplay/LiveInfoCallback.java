package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveplay.player.LivePlayManager;
import com.bralefen.sdk.liveplay.record.core.RecordManager;

/**
 * The live's info for a recording in it: when the live is over the take ends, when the info
 * fails the take fails.
 */
class LiveInfoCallback implements LivePlayManager.LiveInfoListener {
    final LiveplayInteractFragment fragment;

    LiveInfoCallback(LiveplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetLiveInfo(int requestCode, FocusInfo info) {
        if (info.type != 1) {
            RecordManager.getInstance().finishRecord(requestCode, "", 1);
        }
    }

    @Override
    public void onGetLiveInfoFailure(int requestCode, int errno, String errmsg) {
        RecordManager.getInstance().failRecord(requestCode, errmsg);
    }
}
