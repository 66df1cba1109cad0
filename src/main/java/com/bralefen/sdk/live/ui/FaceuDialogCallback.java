package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.live.support.BeautySupport;
import com.bralefen.sdk.live.ui.fair.faceu.FaceuDialog;

/**
 * The face effect chosen in the live's dialog goes on the picture (null: none).
 */
class FaceuDialogCallback implements FaceuDialog.FaceuListener {
    final LiveInteractFragment owner;

    FaceuDialogCallback(LiveInteractFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFaceuSelected(String name) {
        BeautySupport.setFaceu(name);
    }
}
