/*
 * On each frame of the exit animator, sets the enter view's x to the animated value, which must be
 * an Integer, as with the enter and stay listeners.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Places the enter banner at the animated x.
 */
class TuhaoExitXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TuhaoEnterView enterView;

    TuhaoExitXUpdateListener(TuhaoEnterView enterView) {
        this.enterView = enterView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        enterView.setX((Integer) animation.getAnimatedValue());
    }
}
