// Stand-in for the live-cloud SDK's recorder settings (com.qihoo.livecloud.recorder.setting.MediaSettings):
// the camera that feeds the recorder and the source frame size.
package com.qihoo.livecloud.recorder.setting;

import android.hardware.Camera;

public class MediaSettings {
    private Camera camera;
    private int sourceWidth, sourceHeight;

    public Camera getCamera() { return camera; }
    public void setCamera(Camera camera) { this.camera = camera; }
    public int getSourceWidth() { return sourceWidth; }
    public int getSourceHeight() { return sourceHeight; }
    public void setSourceSize(int width, int height) { sourceWidth = width; sourceHeight = height; }
}
