/*
 * Controls a GiftView's visibility around its hide animation. The view is made visible as the
 * animation starts so the hiding motion can be seen. Only at the end is it set invisible, after
 * which the hide listener and then the dismiss listener are notified, in that order.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class GiftHideAnimListener implements Animator.AnimatorListener {
    final GiftView giftView;

    GiftHideAnimListener(GiftView giftView) {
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
        // A released view is left untouched, and neither listener fires.
        if (!giftView.isReleased()) {
            giftView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(giftView, View.INVISIBLE);
            if (giftView.hideListener != null) {
                giftView.hideListener.onGiftViewHidden();
            }
            if (giftView.dismissListener != null) {
                giftView.dismissListener.onDismiss();
            }
        }
    }
}
