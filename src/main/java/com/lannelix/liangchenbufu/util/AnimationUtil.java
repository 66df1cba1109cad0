package com.lannelix.liangchenbufu.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Animations of views, built and handed back unstarted.
 */
public class AnimationUtil {

    /**
     * A full turn of the view, clockwise or back, at an even speed; repeat turns it on and on.
     */
    public static ObjectAnimator getRotateAnimation(View view, boolean clockwise, long duration, boolean repeat) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, clockwise ? 360f : -360f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        if (repeat) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        return animator;
    }
}
