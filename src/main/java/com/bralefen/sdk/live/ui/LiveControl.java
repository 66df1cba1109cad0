package com.bralefen.sdk.live.ui;

/**
 * The running live as the broadcasting overlay controls it: camera, flash, microphone and its end.
 */
public interface LiveControl {
    void finishLive();

    void setTorchEnabled(boolean enableTorch);

    void setSize(int width, float height);

    boolean toggleMute();

    boolean toggleFlash();

    void switchCamera();

    boolean hasFrontCamera();

    boolean isFrontCamera();

    boolean isFlashOn();

    void setLiveInfo(boolean audioOnly, String relateId, boolean force, String userId);
}
