package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Pop-item click handler for PddWebActivity. It holds the activity for as long as the view keeps
 * this listener.
 */
final class PddWebPopClickListener1 implements View.OnClickListener {
    private final PddWebActivity activity;

    PddWebPopClickListener1(PddWebActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports to GrowingIO before the activity handles the click.
        VdsAgent.onClick(this, v);
        activity.onPddPopItemClick1(v);    }
}
