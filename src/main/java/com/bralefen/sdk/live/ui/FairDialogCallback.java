package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.live.support.BeautySupport;
import com.bralefen.sdk.live.ui.fair.FairPopupWindow;

/**
 * The beauty level dialog of the live: the picture follows the slider, and confirming keeps the
 * level set (cancel leaves the level as the slider last set it).
 */
class FairDialogCallback implements FairPopupWindow.FairPopupListener {
    final LiveInteractFragment owner;

    FairDialogCallback(LiveInteractFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressFinished(float progress) {
        BeautySupport.setLevel(progress);
    }

    @Override
    public void onProgressChange(float progress) {
        BeautySupport.setLevel(progress);
    }

    @Override
    public void onActionSelected(int index, int progress) {
        if (index == 1) {
            BeautySupport.setLevel(progress / 1000f);
        }
    }
}
