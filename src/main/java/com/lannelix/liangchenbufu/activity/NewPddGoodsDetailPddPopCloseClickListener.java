package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The close button of NewPddGoodsDetailActivity's go-to-PDD popup: forwards the click to
 * onPddPopCloseClick after VdsAgent records it; holds the activity while the view keeps this listener.
 */
final class NewPddGoodsDetailPddPopCloseClickListener implements View.OnClickListener {
    private final NewPddGoodsDetailActivity activity;

    NewPddGoodsDetailPddPopCloseClickListener(NewPddGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.onPddPopCloseClick(view);
    }
}
