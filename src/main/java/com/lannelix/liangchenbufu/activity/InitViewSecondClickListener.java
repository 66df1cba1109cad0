/*
 * Sends a view click on to MainActivity._lambda$initView$13$MainActivity after VdsAgent.onClick,
 * holding no state beyond the activity reference.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class InitViewSecondClickListener implements android.view.View.OnClickListener {
    private final MainActivity activity;

    InitViewSecondClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The clicked view is passed through unchanged.
        activity._lambda$initView$13$MainActivity(v);
    }
}
