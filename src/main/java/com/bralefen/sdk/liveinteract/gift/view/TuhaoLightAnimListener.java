/*
 * Shows the light strip for the first sweep. At start, it is placed at x -50, matching the sweep's
 * first evaluated value, and made visible. When the sweep ends it is hidden again, so it appears
 * only from 240 to 1000 ms of the entrance.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.liveinteract.gift.animation.base.AnimatorEventAdapter;

class TuhaoLightAnimListener extends AnimatorEventAdapter {
    final TuhaoEnterView enterView;

    TuhaoLightAnimListener(TuhaoEnterView enterView) {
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
