package com.bralefen.sdk.live.engine;

import com.bralefen.sdk.live.data.LiveInfo;
import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;

/**
 * A host's live as the broadcasting screen drives it: the camera and stream, and the live's
 * figures as the server last told them.
 */
public interface LiveEngine {
    void start();

    void stop();

    void release();

    boolean toggleMute();

    boolean toggleFlash();

    void switchCamera();

    boolean hasFrontCamera();

    boolean isFrontCamera();

    boolean isFlashOn();

    LiveInfo getLiveInfo();

    SecretLiveBean getSecretLiveBean();
}
