/*
 * Drives one host live from preview to release. The constructor wires the pusher, the texture
 * listener and beauty support. start() begins the camera preview, and the pusher's
 * onPreviewStarted then asks the server to start the live. A successful answer fills liveInfo,
 * schedules the heartbeat on the main-looper handler and passes the stream to the callback; a
 * failed one shows a toast and finishes the activity. stop() pauses preview and heartbeat, start()
 * resumes both once the live exists, and release() ends everything. The flags starting, paused and
 * released decide what late server answers may still do.
 */
package com.bralefen.sdk.live.engine;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.data.LiveInfo;
import com.bralefen.sdk.live.data.LiveStartParams;
import com.bralefen.sdk.live.stream.LiveStreamController;
import com.bralefen.sdk.live.support.BeautySupport;
import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;

/**
 * The host's live: the camera pusher (LiveStreamController) streams what the prepare screen set up
 * (the "live_start_params" of the arguments); once the pusher runs, the server is told that the
 * live starts and is sent a heartbeat every HEARTBEAT_MS, whose answers keep the live's figures.
 */
public class LiveEngineImpl implements LiveEngine, com.bralefen.sdk.live.stream.LiveStreamCallback,
        TextureView.SurfaceTextureListener {

    private static final String TAG = "LiveEngineImpl";
    /**
     * Used both as the delay before the first heartbeat after the start answer and as the interval
     * between later heartbeats.
     */
    static final long HEARTBEAT_MS = 10 * 1000;

    private final Activity activity;
    private final LiveStartParams params;
    private final LiveStreamCallback callback;
    private final LiveStreamController controller;
    /**
     * The same object is returned by getLiveInfo and updated in place, so holders see later
     * heartbeat figures. While relateId is null, the server has not started the live.
     */
    private final LiveInfo liveInfo = new LiveInfo();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set while the start request is pending, so a second onPreviewStarted sends no duplicate
     * request.
     */
    private boolean starting;
    private boolean released;
    /**
     * Read by the start answer: if the screen was stopped meanwhile, no heartbeat is scheduled.
     */
    private boolean paused;

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            ModelRequest<LiveInfo> request = new ModelRequest<>(HttpConstant.LIVE.HEARTBEAT, new ModelRequestListener<LiveInfo>() {
                @Override
                public void onResponse(LiveInfo info) {
                    if (info != null) {
                        liveInfo.duration = info.duration;
                        liveInfo.balance = info.balance;
                    }
                }

                @Override
                public void onFailure(HttpError error, int httpCode, String response) {
                    LogUtils.f("live", "heartbeat failed ", httpCode, " ", response);
                }
            });
            // Only duration and balance are copied from each answer.
            request.addGetParameter("relateid", liveInfo.relateId);
            HttpClient.addRequest(request);
            // The heartbeat reposts itself whatever the answer, so the chain runs until
            // removeCallbacks in stop or release; a failure is only logged.
            handler.postDelayed(this, HEARTBEAT_MS);
        }
    };

    public LiveEngineImpl(Activity activity, Bundle arguments, LiveStreamCallback callback, TextureView textureView) {
        this.activity = activity;
        this.callback = callback;
        // Null when there are no arguments or no such key. Every later use of params checks for
        // null.
        this.params = arguments == null ? null : (LiveStartParams) arguments.getSerializable("live_start_params");
        controller = new LiveStreamController(activity, this, textureView);
        textureView.setSurfaceTextureListener(this);
        BeautySupport.attach(controller);
    }

    /** Starts the pusher; the live itself is started on the server once, when the pusher first runs. */
    @Override
    public void start() {
        if (released) {
            return;
        }
        paused = false;
        // No relateId means the live has not been started on the server, so only the preview
        // starts and onPreviewStarted does the rest. Otherwise the heartbeat is removed before
        // posting, so a repeated start leaves one chain, not two.
        if (liveInfo.relateId == null) {
            controller.startPreview();
        } else {
            controller.resumePreview();
            handler.removeCallbacks(heartbeat);
            handler.post(heartbeat);
        }
    }

    @Override
    public void stop() {
        // Set before the heartbeat is removed, so a start answer arriving later does not schedule
        // it again.
        paused = true;
        controller.pausePreview();
        handler.removeCallbacks(heartbeat);
    }

    @Override
    public void release() {
        // Set first so that pending start and camera callbacks become no-ops.
        released = true;
        handler.removeCallbacks(heartbeat);
        controller.stopPreview();
        BeautySupport.attach(null);
    }

    @Override
    public void onPreviewStarted(String sn) {
        if (released || starting || liveInfo.relateId != null) {
            return;
        }
        starting = true;
        ModelRequest<LiveInfo> request = new ModelRequest<>(1, HttpConstant.LIVE.START, new ModelRequestListener<LiveInfo>() {
            @Override
            public void onResponse(LiveInfo info) {
                starting = false;
                if (released || info == null) {
                    return;
                }
                liveInfo.relateId = info.relateId;
                liveInfo.sn = info.sn;
                liveInfo.title = info.title;
                liveInfo.pushUrl = info.pushUrl;
                liveInfo.duration = info.duration;
                liveInfo.balance = info.balance;
                // If stopped meanwhile, the next start() posts the heartbeat at once, because
                // relateId is now set.
                if (!paused) {
                    handler.postDelayed(heartbeat, HEARTBEAT_MS);
                }
                callback.onStreamInfo(UserUtils.getUserId(), info.sn, info.pushUrl);
            }

            @Override
            public void onFailure(HttpError error, int httpCode, String response) {
                starting = false;
                LogUtils.f("live", "start failed ", httpCode, " ", response);
                if (released) {
                    return;
                }
                // Shows the server's response text, or the network message when it is empty.
                ToastUtils.showShort(activity, TextUtils.isEmpty(response)
                        ? activity.getString(R.string.hj_ui_network_disabled) : response);
                activity.finish();
            }
        });
        request.addPostParameter("sn", sn);
        if (params != null) {
            request.addPostParameter("title", params.title);
            // Location is sent only when enabled; otherwise it is an empty string.
            request.addPostParameter("location", params.locationEnabled ? params.location : "");
            request.addPostParameter("topicid", String.valueOf(params.topicId));
            request.addPostParameter("landscape", params.landscape ? "1" : "0");
            SecretLiveBean secret = params.secretLive;
            if (secret != null) {
                request.addPostParameter("secret_type", String.valueOf(secret.type));
                request.addPostParameter("secret_level", String.valueOf(secret.level));
                request.addPostParameter("secret_password", secret.password);
                request.addPostParameter("secret_ticket", String.valueOf(secret.ticket));
            }
        }
        HttpClient.addRequest(request);
    }

    @Override
    public void onPreviewError(int code) {
        LogUtils.f("live", "camera error ", code);
        if (!released) {
            callback.onCameraNotSupported();
        }
    }

    @Override
    public boolean toggleMute() {
        return controller.toggleMute();
    }

    @Override
    public boolean toggleFlash() {
        return controller.toggleFlash();
    }

    @Override
    public void switchCamera() {
        controller.switchCamera();
        // Reports 1 for the front camera and 0 for the back, read after the switch.
        callback.onCameraChanged(controller.isFrontCamera() ? 1 : 0);
    }

    @Override
    public boolean hasFrontCamera() {
        return controller.hasFrontCamera();
    }

    @Override
    public boolean isFrontCamera() {
        return controller.isFrontCamera();
    }

    @Override
    public boolean isFlashOn() {
        return controller.isFlashOn();
    }

    @Override
    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    @Override
    public SecretLiveBean getSecretLiveBean() {
        return params == null ? null : params.secretLive;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        callback.onSurfaceReady(true, surface, width, height);
    }

    /**
     * Size changes are ignored.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    /**
     * Frame updates are ignored.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
