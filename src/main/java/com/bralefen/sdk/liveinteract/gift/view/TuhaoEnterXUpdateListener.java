/*
 * On each frame of the enter animator, sets the enter view's x to the animated value; that value
 * must be an Integer or the cast fails.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Places the enter banner at the animated x.
 */
class TuhaoEnterXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TuhaoEnterView enterView;

    TuhaoEnterXUpdateListener(TuhaoEnterView enterView) {
        this.enterView = enterView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        enterView.setX((Integer) animation.getAnimatedValue());
    }
}
