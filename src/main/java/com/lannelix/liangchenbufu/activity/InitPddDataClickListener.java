/*
 * Passes a view click, after VdsAgent has seen it, to
 * MainActivity._lambda$initPddData$8$MainActivity with the clicked view as its only argument.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class InitPddDataClickListener implements View.OnClickListener {
    private final MainActivity activity;

    InitPddDataClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity._lambda$initPddData$8$MainActivity(v);
    }
}
