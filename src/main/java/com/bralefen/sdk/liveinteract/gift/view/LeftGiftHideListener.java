/*
 * Finishes a LeftGiftAnimView's hide animation by making the view invisible, clearing playingGift
 * and setting animFinished and readyForNext. It then sends message 300 to the view's handler,
 * after the flags are set, so the handler sees the new state.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

class LeftGiftHideListener implements Animation.AnimationListener {
    final LeftGiftAnimView animView;

    LeftGiftHideListener(LeftGiftAnimView view) {
        this.animView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(animView, View.INVISIBLE);
        animView.playingGift = null;
        animView.animFinished = true;
        animView.readyForNext = true;
        animView.handler.sendEmptyMessage(300);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
