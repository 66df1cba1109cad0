/*
 * Gives empty bodies for all four Animator.AnimatorListener callbacks, so a subclass overrides
 * only the events it needs, such as the end.
 */
package com.bralefen.sdk.liveinteract.gift.animation.base;

import android.animation.Animator;

/**
 * An animator listener whose events do nothing unless overridden.
 */
public abstract class AnimatorEventAdapter implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
