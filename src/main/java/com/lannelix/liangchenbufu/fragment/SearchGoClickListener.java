package com.lannelix.liangchenbufu.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards a click to SearchFragment.onSearchGoClick. VdsAgent sees the click
 * before the fragment handles it.
 */
final class SearchGoClickListener implements View.OnClickListener {
    private final SearchFragment fragment;

    SearchGoClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onSearchGoClick(view);
    }
}
