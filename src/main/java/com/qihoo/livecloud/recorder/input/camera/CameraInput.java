/*
 * Connects a camera, taken from the media settings, to the recorder input. init reads the camera's
 * preview size, registers one buffered preview callback with six frame buffers, and prepares a
 * frame queue holding up to 10 entries and a single-thread executor. On a repeat init the input is
 * stopped first, and restarted if it was encoding. start only raises the encoding flag. stop
 * drains the executor and drops the queue.
 */
package com.qihoo.livecloud.recorder.input.camera;

import android.content.Context;
import android.hardware.Camera;

import com.qihoo.livecloud.recorder.input.BaseInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.tools.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CameraInput extends BaseInput {

    private final static String TAG = "CameraInput";

    private Camera.PreviewCallback mPreviewCallback = null;
    static long tempBrivateContTime = 0, brivateCountTime = 0, oldBrivateCountTime = 0;

    boolean isEncoding = false;
    int videoWidth = 0;
    int videoHeight = 0;


    LinkedBlockingQueue<byte[]> mDataQueue;
    ExecutorService mVideoEncodeExecutor;

    @Override
    public boolean init(Context context, MediaSettings inputSetting) {
        if (inputSetting == null || inputSetting.getCamera() == null) {
            return false;
        }

        // A repeat init stops first. stop sets the queue and executor to null, so
        // initCameraSettings and the check below build fresh ones.
        if (this.inputSetting != null) {
            boolean bRestart = isEncoding;
            stop();
            if (bRestart) {
                start();
            }
        }

        this.inputSetting = inputSetting;
        videoWidth = 0;
        videoHeight = 0;


        initCameraSettings();

        if (mVideoEncodeExecutor == null) {
            mVideoEncodeExecutor = Executors.newSingleThreadExecutor();
        }


        return true;
    }

    private void initCameraSettings() {
        Camera.Size previewSize = inputSetting.getCamera().getParameters().getPreviewSize();
        videoWidth = previewSize.width;
        videoHeight = previewSize.height;

        initPreviewCallback();
        // This clears any plain callback before the buffered one is set. Frames then arrive only
        // in buffers handed over through addCallbackBuffer.
        inputSetting.getCamera().setPreviewCallback(null);
        inputSetting.getCamera().setPreviewCallbackWithBuffer(mPreviewCallback);
        // NV21 frame buffers: width * height * 3 / 2 bytes each
        for (int i = 0; i < 6; i++) {
            // For a 640x480 preview, each buffer is 640*480*3/2 = 460800 bytes.
            byte[] buffer = new byte[
                    videoWidth * videoHeight * 3 / 2];
            inputSetting.getCamera().addCallbackBuffer(buffer);
        }

        if (mDataQueue == null) {
            mDataQueue = new LinkedBlockingQueue<>(10);
        } else {
            mDataQueue.clear();
        }
    }

    @Override
    public void unInit() {

    }

    @Override
    public void start() {
        isEncoding = true;
    }

    @Override
    public synchronized void stop() {
        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "video stop start");
        }
        isEncoding = false;

        // shutdown and awaitTermination block until queued tasks finish. Because the method is
        // synchronized, concurrent stop calls cannot shut the executor down twice.
        if (mVideoEncodeExecutor != null) {
            mVideoEncodeExecutor.shutdown();
            try {
                mVideoEncodeExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVideoEncodeExecutor = null;
        }

        if (mDataQueue != null) {
            mDataQueue.clear();
            mDataQueue = null;
        }

        if (Logger.LOG_ENABLE) {
            Logger.d(TAG, "video stop end");
        }
    }

    private void initPreviewCallback() {
        // The callback is built once and reused across repeated init calls.
        if (mPreviewCallback != null)
            return;
        mPreviewCallback = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera camera) {
                // Null or empty frames, or a missing camera, are ignored.
                if (data == null || data.length <= 0 || camera == null) {
                    return;
                }
            }
        };
    }

}
