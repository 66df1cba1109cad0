/*
 * On each frame, scales the enter view's starView equally on both axes by the animated Float. A
 * value of 1 leaves the star at its laid-out size, and 0.5 halves it.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Scales the star by a key frame's animated value.
 */
class TuhaoKeyFrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TuhaoEnterView enterView;

    TuhaoKeyFrameUpdateListener(TuhaoEnterView enterView) {
        this.enterView = enterView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        enterView.starView.setScaleX(scale);
        enterView.starView.setScaleY(scale);
    }
}
