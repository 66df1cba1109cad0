package com.lannelix.liangchenbufu.vipmodule.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards clicks to VipFragment.onNext13 after VdsAgent.onClick reports them to the GrowingIO
 * analytics SDK.
 */
final class OnNextClickListener13 implements View.OnClickListener {
    private final VipFragment fragment;

    OnNextClickListener13(VipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onNext13(view);
    }
}
