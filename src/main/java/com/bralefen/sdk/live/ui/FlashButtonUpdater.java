/*
 * Runnable posted to the flash button's view; it shows the button when the camera is not the front
 * one and hides it for the front camera.
 */
package com.bralefen.sdk.live.ui;

import android.view.View;

class FlashButtonUpdater implements Runnable {
    final LiveInteractFragment owner;

    FlashButtonUpdater(LiveInteractFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.control.isFrontCamera()) {
            owner.flashButton.setVisibility(View.VISIBLE);
        } else {
            owner.flashButton.setVisibility(View.GONE);
        }
    }
}
