/*
 * When a LeftGiftAnimView's entry animation ends, this listener lets the view run
 * onEnterAnimationEnd. Then, if the view has an effectLayout, it makes that layout visible and
 * starts effectAnimation on it.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

class LeftGiftLoopListener implements Animation.AnimationListener {
    final LeftGiftAnimView animView;

    LeftGiftLoopListener(LeftGiftAnimView view) {
        this.animView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animView.onEnterAnimationEnd();
        if (animView.effectLayout != null) {
            // Clearing any running animation first makes the effect restart from its beginning
            // each time.
            animView.effectLayout.clearAnimation();
            animView.effectLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(animView.effectLayout, View.VISIBLE);
            animView.effectLayout.startAnimation(animView.effectAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
