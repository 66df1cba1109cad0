package com.lannelix.liangchenbufu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Holds the fragment, image view and layout given at construction. On a click, VdsAgent is called
 * first, then _lambda$initView$1$SearchFragment with these views.
 */
final class InitViewFirstClickListener implements View.OnClickListener {
    private final SearchFragment fragment;
    private final ImageView imageView;
    private final LinearLayout layout;

    InitViewFirstClickListener(SearchFragment fragment, ImageView imageView, LinearLayout layout) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment._lambda$initView$1$SearchFragment(imageView, layout, view);
    }
}
