package com.lannelix.liangchenbufu.vipmodule.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards clicks to VipFragment.onNext10 after VdsAgent.onClick reports them to the GrowingIO
 * analytics SDK.
 */
final class OnNextClickListener10 implements View.OnClickListener {
    private final VipFragment fragment;

    OnNextClickListener10(VipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onNext10(view);
    }
}
