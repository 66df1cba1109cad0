/*
 * Keeps a GiftView visible across its show animation. Visibility is set when the animation starts
 * and again when it ends, and the end step is skipped once the view has been released.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class GiftShowAnimListener implements Animator.AnimatorListener {
    final GiftView giftView;

    GiftShowAnimListener(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        giftView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(giftView, View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!giftView.isReleased()) {
            giftView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(giftView, View.VISIBLE);
        }
    }
}
