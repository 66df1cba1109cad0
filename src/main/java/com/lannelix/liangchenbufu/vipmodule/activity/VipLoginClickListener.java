package com.lannelix.liangchenbufu.vipmodule.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards clicks to VipFragment.onLoginClick after VdsAgent.onClick reports them to the GrowingIO
 * analytics SDK.
 */
final class VipLoginClickListener implements View.OnClickListener {
    private final VipFragment fragment;

    VipLoginClickListener(VipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onLoginClick(view);
    }
}
