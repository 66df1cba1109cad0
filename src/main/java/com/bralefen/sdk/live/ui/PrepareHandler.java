package com.bralefen.sdk.live.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delayed steps of the prepare screen: 100 (prepare UI hidden) begins the live by itself once the
 * preview shows; 101 (glasses mode) starts the preview a moment after the screen opens.
 */
class PrepareHandler extends Handler {
    final PrepareLiveFragment fragment;

    PrepareHandler(PrepareLiveFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        if (msg.what == 100) {
            fragment.beginLive();
        } else if (msg.what == 101) {
            fragment.controller.startPreview();
        }
    }
}
