package com.lannelix.liangchenbufu.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Keeps the layout given at construction. On a click, VdsAgent is called first, then
 * onPlatformPickerClick with that layout.
 */
final class SearchPlatformPickerClickListener implements View.OnClickListener {
    private final SearchFragment fragment;
    private final LinearLayout layout;

    SearchPlatformPickerClickListener(SearchFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onPlatformPickerClick(layout, view);
    }
}
