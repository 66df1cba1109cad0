/*
 * Broadcast-side fragment that owns the live engine and exposes its camera, flash and mute
 * controls through LiveControl. The engine is built in onCreateView over the layout's TextureView.
 * It is started on resume and on a change to landscape, stopped on pause and released on destroy.
 * A receiver registered in onCreate ends the live when the screen turns off. Both that path and
 * finishLive run LivingCallback.onLiveEnd, which reports to the listener.
 */
package com.bralefen.sdk.live.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.engine.LiveEngineImpl;
import com.bralefen.sdk.live.engine.LiveStreamCallback;

@Instrumented
public class LivingFragment extends Fragment implements LiveControl {

    private static final String TAG = "LivingFragment";

    /**
     * Receives the finished-live summary and stream info from LivingCallback; it may be null, and
     * each use checks it.
     */
    LivingEventListener listener;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls use getActivity(), so the
     * fragment must be attached.
     */
    protected final ScreenOffReceiver screenReceiver = new ScreenOffReceiver();

    protected com.bralefen.sdk.live.engine.LiveEngine liveEngine;
    LiveInteractFragment interactFragment;
    /**
     * Built with this fragment as owner; it is given to the engine and is also called directly by
     * finishLive and the screen receiver.
     */
    protected LiveStreamCallback playerCallback = new LivingCallback(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter takes phone-state changes as well as screen-off, but onReceive acts only on
        // screen-off.
        IntentFilter screenFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        getActivity().registerReceiver(screenReceiver, screenFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container.
        View root = inflater.inflate(R.layout.hj_ui_live_living, null);
        TextureView textureView = (TextureView) root.findViewById(R.id.texture_view);
        LivingRelativeLayout layout=(LivingRelativeLayout) root.findViewById(R.id.texture_view_container);
        layout.bindTextureView(getActivity(),textureView);
        // The engine reads the fragment arguments and reports to playerCallback; it must exist
        // before onResume calls start.
        liveEngine = new LiveEngineImpl(getActivity(), getArguments(), playerCallback, textureView);
        return root;
    }

    public void setInteractFragment(LiveInteractFragment fragment) {
        interactFragment = fragment;
    }

    public void setListener(LivingEventListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // LivingCallback.onSurfaceReady also calls start once the surface reports success.
        liveEngine.start();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        // The engine is stopped before super.onPause runs.
        liveEngine.stop();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // The engine is released before the receiver is unregistered and before super.onDestroy.
        liveEngine.release();
        getActivity().unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    /**
     * Ends the live without stopping the engine; it runs the same onLiveEnd summary and listener
     * path as the screen-off receiver.
     */
    @Override
    public void finishLive() {
        playerCallback.onLiveEnd();
    }

    @Override
    public void setTorchEnabled(boolean enableTorch) {

    }

    @Override
    public void setSize(int width, float height) {

    }

    /**
     * This and the following controls return the engine's values unchanged; ToolbarClickListener
     * and LiveInteractFragment use them for icons and visibility.
     */
    @Override
    public boolean toggleMute() {
        return liveEngine.toggleMute();
    }

    @Override
    public boolean toggleFlash() {
        return liveEngine.toggleFlash();
    }

    @Override
    public void switchCamera() {
        liveEngine.switchCamera();
    }

    @Override
    public boolean hasFrontCamera() {
        return liveEngine.hasFrontCamera();
    }

    @Override
    public boolean isFrontCamera() {
        return liveEngine.isFrontCamera();
    }

    @Override
    public boolean isFlashOn() {
        return liveEngine.isFlashOn();
    }

    @Override
    public void setLiveInfo(boolean audioOnly, String relateId, boolean force, String userId) {

    }

    /**
     * Only a change to landscape restarts the engine; other orientations are just logged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.d(TAG, "onConfigurationChanged  is landscape:" + (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE));
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            liveEngine.start();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * An inner class so it can reach playerCallback; every broadcast is passed to VdsAgent first,
     * but only screen-off acts.
     */
    private class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (playerCallback != null) {
                    playerCallback.onLiveEnd();
                }
            }
        }
    }

}
