package com.lannelix.liangchenbufu.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Keeps the layout given at construction. On a click, VdsAgent is called first, then
 * _lambda$initView$2$SearchFragment with that layout.
 */
final class InitViewSecondClickListener implements View.OnClickListener {
    private final SearchFragment fragment;
    private final LinearLayout layout;

    InitViewSecondClickListener(SearchFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment._lambda$initView$2$SearchFragment(layout, view);
    }
}
