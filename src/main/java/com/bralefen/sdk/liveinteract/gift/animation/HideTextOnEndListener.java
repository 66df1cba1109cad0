/*
 * When the animation it is attached to ends, hides the holder's text view as INVISIBLE, so it
 * keeps its layout space, and reports that to VdsAgent; a null text is skipped and the start
 * callback does nothing.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.liveinteract.gift.animation.base.AnimatorEventAdapter;

class HideTextOnEndListener extends AnimatorEventAdapter {
    final GiftEffectHolder effect;

    HideTextOnEndListener(GiftEffectHolder effect) {
        this.effect = effect;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (effect.text != null) {
            effect.text.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(effect.text, View.INVISIBLE);
        }
    }
}
