package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.live.support.BeautySupport;

/**
 * The beauty button: once the effects are ready, the beauty level dialog opens.
 */
class BeautyClickCallback implements BeautySupport.PrepareCallback {
    final ToolbarClickListener listener;

    BeautyClickCallback(ToolbarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared() {
        listener.owner.showFairDialog();
    }
}
