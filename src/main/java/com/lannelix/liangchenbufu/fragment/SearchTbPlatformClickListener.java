package com.lannelix.liangchenbufu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Holds the fragment, image view and layout given at construction. On a click, VdsAgent is called
 * first, then onTbPlatformClick with these views.
 */
final class SearchTbPlatformClickListener implements View.OnClickListener {
    private final SearchFragment fragment;
    private final ImageView imageView;
    private final LinearLayout layout;

    SearchTbPlatformClickListener(SearchFragment fragment, ImageView imageView, LinearLayout layout) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onTbPlatformClick(imageView, layout, view);
    }
}
