package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards each click to the activity's matching handler after VdsAgent records it; holds the
 * activity while the view keeps this listener.
 */
final class NewPddGoodsDetailActivityClickListener4 implements View.OnClickListener {
    private final NewPddGoodsDetailActivity activity;

    NewPddGoodsDetailActivityClickListener4(NewPddGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity._lambda$showPddPop$4$NewPddGoodsDetailActivity(view);
    }
}
