package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Captures just the Dialog and calls a static handler, so no fragment instance is held.
 */
final class HomeFragment$$Lambda$6 implements View.OnClickListener {
    private final Dialog dialog;

    HomeFragment$$Lambda$6(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        HomeFragment._lambda$setTopData$6$HomeFragment(this.dialog, view);
    }
}
