package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ValueAnimator;

/**
 * Moves the light sweep: the animated pair is its x and its alpha.
 */
class TuhaoLightSecondUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TuhaoEnterView enterView;

    TuhaoLightSecondUpdateListener(TuhaoEnterView enterView) {
        this.enterView = enterView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] value = (float[]) animation.getAnimatedValue();
        enterView.lightView.setX(value[0]);
        enterView.lightView.setAlpha(value[1]);
    }
}
