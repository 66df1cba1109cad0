package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.live.support.BeautySupport;

/**
 * The face effect button: once the effects are ready, the face effect dialog opens.
 */
class FaceuClickCallback implements BeautySupport.PrepareCallback {
    final ToolbarClickListener listener;

    FaceuClickCallback(ToolbarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared() {
        listener.owner.showFaceuDialog();
    }
}
