/*
 * Swaps the car's shake container and wheel around the wheel frame step: at start the container is
 * shown and the wheel hidden, and at end the wheel reappears and listener.onBigGiftPause is sent
 * at most once per instance, guarded by pauseNotified; start builds a new instance each run.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.liveinteract.gift.animation.base.AnimatorEventAdapter;

class CarShakeListener extends AnimatorEventAdapter {
    final CarGiftAnimation car;
    boolean pauseNotified = false;

    CarShakeListener(CarGiftAnimation animation) {
        this.car = animation;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        car.shakeContainer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(car.shakeContainer, View.VISIBLE);
        car.wheelView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        car.wheelView.setVisibility(View.VISIBLE);
        if (car.listener != null && !pauseNotified) {
            car.listener.onBigGiftPause();
            pauseNotified = true;
        }
    }
}
