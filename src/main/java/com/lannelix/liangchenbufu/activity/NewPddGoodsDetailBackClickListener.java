package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The back button of NewPddGoodsDetailActivity: forwards the click to onBackClick after VdsAgent
 * records it; holds the activity while the view keeps this listener.
 */
final class NewPddGoodsDetailBackClickListener implements View.OnClickListener {
    private final NewPddGoodsDetailActivity activity;

    NewPddGoodsDetailBackClickListener(NewPddGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.onBackClick(view);
    }
}
