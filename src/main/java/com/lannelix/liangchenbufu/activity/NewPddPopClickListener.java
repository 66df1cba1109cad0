/*
 * Passes a view click, after VdsAgent has seen it, to
 * MainActivity._lambda$showNewPddPop$6$MainActivity with the clicked view as its only argument.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class NewPddPopClickListener implements View.OnClickListener {

    private final MainActivity activity;

    NewPddPopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity._lambda$showNewPddPop$6$MainActivity(v);
    }
}
