package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.live.stream.LiveStreamCallback;

/**
 * The pusher's answers on the prepare screen: a running preview marks it started; a failed one is
 * tried again up to three times.
 */
class PrepareStreamCallback implements LiveStreamCallback {
    final PrepareLiveFragment fragment;

    PrepareStreamCallback(PrepareLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewStarted(String sn) {
        fragment.started = true;
        fragment.retryCount = 0;
    }

    @Override
    public void onPreviewError(int code) {
        LogUtils.f("live", "preview error ", code, " retry ", fragment.retryCount);
        if (fragment.isAdded() && fragment.retryCount < 3) {
            fragment.retryCount++;
            fragment.controller.startPreview();
        }
    }
}
