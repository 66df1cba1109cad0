/*
 * Forwards clicks on PddWebActivity's go-to-PDD popup button to onGoPddClick, after reporting each
 * click to the GrowingIO VdsAgent.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The go-to-PDD button of PddWebActivity's popup; like PddWebPddPopCloseClickListener, but routes
 * to onGoPddClick.
 */
final class PddWebGoPddClickListener implements View.OnClickListener {
    private final PddWebActivity activity;

    PddWebGoPddClickListener(PddWebActivity activity){
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Passes the clicked view so the activity can act on it.
        activity.onGoPddClick(v);    }
}
