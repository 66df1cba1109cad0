/*
 * Frames one full run of the entrance AnimatorSet. At start, the banner is placed at the right
 * screen edge and shown. At the end, it is hidden, marked idle and asked to show the next queued
 * entry.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.liveinteract.gift.animation.base.AnimatorEventAdapter;

class TuhaoEnterAnimListener extends AnimatorEventAdapter {
    final TuhaoEnterView enterView;
    final int screenWidth;

    TuhaoEnterAnimListener(TuhaoEnterView enterView, int screenWidth) {
        this.enterView = enterView;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        enterView.setX(screenWidth);
        enterView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(enterView, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // idle must be true before showNext runs, since tryShow refuses to start anything while
        // idle is false.
        enterView.idle = true;
        enterView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(enterView, View.INVISIBLE);
        enterView.showNext();
    }
}
