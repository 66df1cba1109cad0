/*
 * Resets the car's shake container when the car-out step ends: it hides it as INVISIBLE, reports
 * that to VdsAgent, and puts its scale back to 1 and its position back to the car's shakeStartX
 * and shakeStartY, ready for the shake step to show and move it.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.liveinteract.gift.animation.base.AnimatorEventAdapter;

class CarResetListener extends AnimatorEventAdapter {
    final CarGiftAnimation car;

    CarResetListener(CarGiftAnimation car) {
        this.car = car;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // hide shake container
        View container = car.shakeContainer;
        container.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(container, View.INVISIBLE);

        // reset shake container
        car.shakeContainer.setScaleX(1f);
        car.shakeContainer.setScaleY(1f);
        car.shakeContainer.setX(car.shakeStartX);
        car.shakeContainer.setY(car.shakeStartY);
    }
}
