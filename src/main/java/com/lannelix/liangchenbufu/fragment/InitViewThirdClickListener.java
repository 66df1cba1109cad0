package com.lannelix.liangchenbufu.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards a click to SearchFragment._lambda$initView$3$SearchFragment. VdsAgent sees the click
 * before the fragment handles it.
 */
final class InitViewThirdClickListener implements View.OnClickListener {
    private final SearchFragment fragment;

    InitViewThirdClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment._lambda$initView$3$SearchFragment(view);
    }
}
