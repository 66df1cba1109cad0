// Stands in for the live SDK's camera pusher (camera preview, encoder, stream push). No camera is
// opened and nothing is encoded: starting the preview reports at once (on the main thread) that it
// runs with a stream name, as a connected pusher would. The switches of the live (front or rear
// camera, flash, mute, beauty level, face effect) only keep their state: the flash lights only on
// the rear camera.
package com.bralefen.sdk.live.stream;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

public class LiveStreamController {
    private final LiveStreamCallback callback;
    private String sn;
    private boolean masked;
    private boolean front = true;
    private boolean flash;
    private boolean mute;
    private float beautyLevel;
    private String faceu;

    public LiveStreamController(Activity activity, LiveStreamCallback callback, TextureView view) {
        this.callback = callback;
    }

    public void startPreview() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sn == null) {
                    sn = "sn" + System.currentTimeMillis();
                }
                callback.onPreviewStarted(sn);
            }
        });
    }

    public void resumePreview() {
    }

    public void pausePreview() {
    }

    public void stopPreview() {
        sn = null;
    }

    /** The beauty mask on the preview, on or off. */
    public void toggleMask() {
        masked = !masked;
    }

    public boolean hasSn() {
        return sn != null;
    }

    public String getSn() {
        return sn;
    }

    public String getStreamParams() {
        return "rtmp";
    }

    public String getCameraParams() {
        return "front";
    }

    public String getEncodeParams() {
        return "720p";
    }

    public boolean hasFrontCamera() {
        return true;
    }

    public boolean isFrontCamera() {
        return front;
    }

    /** The other camera; the flash goes out. */
    public void switchCamera() {
        front = !front;
        flash = false;
    }

    public boolean isFlashOn() {
        return flash;
    }

    /** The flash's new state; it stays out on the front camera. */
    public boolean toggleFlash() {
        flash = !front && !flash;
        return flash;
    }

    /** The microphone's new state: true while muted. */
    public boolean toggleMute() {
        mute = !mute;
        return mute;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    /** The face effect on the picture; null for none. */
    public void setFaceu(String name) {
        faceu = name;
    }
}
