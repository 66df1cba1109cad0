/*
 * Does the same for the second light sweep. lightView is reset to x -50 and shown when the delayed
 * sweep begins, then hidden when it ends, so the strip is visible only from 2200 to 2960 ms of the
 * entrance run.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.liveinteract.gift.animation.base.AnimatorEventAdapter;

class TuhaoLightSecondAnimListener extends AnimatorEventAdapter {
    final TuhaoEnterView enterView;

    TuhaoLightSecondAnimListener(TuhaoEnterView enterView) {
        this.enterView = enterView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        enterView.lightView.setX(-50);
        enterView.lightView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(enterView.lightView, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        enterView.lightView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(enterView.lightView, View.INVISIBLE);
    }
}
