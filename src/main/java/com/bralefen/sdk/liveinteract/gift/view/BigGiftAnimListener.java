/*
 * Returns a BigGiftAnimView to its resting state when its animation finishes: the view is marked
 * idle, moved back to its stored start coordinates and hidden, and then its end listener is told,
 * so the next big-gift run starts from the same place.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class BigGiftAnimListener implements Animator.AnimatorListener {
    final BigGiftAnimView animView;

    BigGiftAnimListener(BigGiftAnimView animView) {
        this.animView = animView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animView.idle = true;
        animView.setX(animView.startX);
        animView.setY(animView.startY);
        animView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(animView, View.INVISIBLE);
        if (animView.animListener != null) {
            animView.animListener.onBigGiftAnimEnd(animView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
