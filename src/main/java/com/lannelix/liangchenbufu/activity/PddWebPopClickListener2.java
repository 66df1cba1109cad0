package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Same as PddWebPopClickListener1, but routes to onPddPopItemClick2.
 */
final class PddWebPopClickListener2 implements View.OnClickListener {
    private final PddWebActivity activity;

    PddWebPopClickListener2(PddWebActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports to GrowingIO before the activity handles the click.
        VdsAgent.onClick(this, v);
        activity.onPddPopItemClick2(v);    }
}
