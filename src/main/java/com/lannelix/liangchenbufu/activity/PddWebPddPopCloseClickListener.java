package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The close button of PddWebActivity's go-to-PDD popup. It holds the activity for as long as the
 * view keeps this listener.
 */
final class PddWebPddPopCloseClickListener implements View.OnClickListener {
    private final PddWebActivity activity;

    PddWebPddPopCloseClickListener(PddWebActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports to GrowingIO before the activity handles the click.
        VdsAgent.onClick(this, v);
        activity.onPddPopCloseClick(v);    }
}
