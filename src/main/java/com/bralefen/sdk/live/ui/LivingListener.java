package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.live.data.LiveInfo;

/**
 * The live screen's answer to its live: once the server has it, the overlay opens its room (the
 * live's id, stream, title and its host, the signed-in user); once it is over, the end screen opens with it, once, and the live
 * screen closes.
 */
class LivingListener implements LivingEventListener {
    final LiveActivity activity;

    LivingListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStreamInfo(String auid, String stream, String path) {
        LiveInfo info = activity.mLivingFragment.liveEngine.getLiveInfo();
        Bundle room = new Bundle();
        room.putString("liveId", info.relateId);
        room.putString("sn", stream);
        room.putString("title", info.title);
        room.putSerializable("author", AuthorBean.createFromUser());
        activity.mInteractFragment.setInfo(room);
    }

    @Override
    public void onLiveFinished(FocusInfo focusInfo) {
        if (activity.isFinish) {
            return;
        }
        activity.isFinish = true;
        Intent intent = new Intent();
        intent.putExtra("focus_info", focusInfo);
        activity.doLivingFinish(intent);
        activity.finish();
    }
}
