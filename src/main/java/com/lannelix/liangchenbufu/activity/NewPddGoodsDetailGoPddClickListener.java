package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The go-to-PDD button of NewPddGoodsDetailActivity's popup: forwards the click to onGoPddClick
 * after VdsAgent records it; holds the activity while the view keeps this listener.
 */
final class NewPddGoodsDetailGoPddClickListener implements View.OnClickListener {
    private final NewPddGoodsDetailActivity activity;

    NewPddGoodsDetailGoPddClickListener(NewPddGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.onGoPddClick(view);
    }
}
