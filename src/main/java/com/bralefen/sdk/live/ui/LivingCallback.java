/*
 * Engine callbacks for LivingFragment. They start the engine once its surface is ready and build
 * the summary that ends a broadcast. They also forward stream details to the listener and camera
 * changes to the interaction fragment. onLiveEnd and onStreamInfo drop results once the fragment
 * is no longer added.
 */
package com.bralefen.sdk.live.ui;

import android.graphics.SurfaceTexture;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.HwEncodeConfig;
import com.bralefen.sdk.live.engine.LiveStreamCallbackAdapter;
import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;

class LivingCallback extends LiveStreamCallbackAdapter {

    final LivingFragment owner;


    LivingCallback(LivingFragment owner) {
        this.owner = owner;
    }

    /**
     * Shows a toast that the camera is not supported and finishes the hosting activity.
     */
    @Override
    public void onCameraNotSupported() {
        ToastUtils.showShort(owner.getActivity(),R.string.hj_ui_live_error_camera_not_support);
        owner.getActivity().finish();
    }

    @Override
    public void onSurfaceReady(boolean success, SurfaceTexture texture, int width, int height) {
        if (success) {
            owner.liveEngine.start();
        }
    }

    /**
     * Copies duration and relate id from the engine's live info into a FocusInfo for the current
     * user. It logs the live-time event with the encoding flag and the secret live type, using 0
     * when there is none. It then hands the summary to the listener.
     */
    @Override
    public void onLiveEnd() {
        if (!owner.isAdded()) {
            return;
        }
        com.bralefen.sdk.live.data.LiveInfo dataBean = owner.liveEngine.getLiveInfo();
        FocusInfo focusInfo = new FocusInfo();
        focusInfo.feed = new FeedInfo();
        focusInfo.feed.duration = dataBean.duration;
        focusInfo.feed.relateid = dataBean.relateId;
        focusInfo.author = AuthorBean.createFromUser();
        // An unparsable balance is printed and leaves the author's balance as created, instead of
        // stopping the finish.
        try {
            focusInfo.author.balance = Long.valueOf(dataBean.balance);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        SecretLiveBean bean = owner.liveEngine.getSecretLiveBean();
        EventAgentWrapper.Live.onLiveLiveTimeEvent(owner.getActivity(),focusInfo.author.uid,focusInfo.feed.relateid,
                HwEncodeConfig.enabled,(bean==null?0:bean.type),focusInfo.feed.duration);
        if (owner.listener != null) {
            owner.listener.onLiveFinished(focusInfo);
        }
    }

    @Override
    public void onStreamInfo(String auid, String stream, String path) {
        if (!owner.isAdded()) {
            return;
        }
        if (owner.listener != null) {
            owner.listener.onStreamInfo(auid, stream, path);
        }
    }

    /**
     * Forwarded even before the interaction fragment is attached; updateFlashButton does its own
     * checks.
     */
    @Override
    public void onCameraChanged(int isFront) {
        if (owner.interactFragment != null) {
            owner.interactFragment.updateFlashButton(isFront);
        }
    }

}
