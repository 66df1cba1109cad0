package com.lannelix.liangchenbufu.weight;

import android.view.View;

/**
 * A page of a ZoomViewPager: the view it shows and the part of it that zooms while paging.
 */
public class ZoomItem {
    private View rootView;
    private View animationView;

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getAnimationView() {
        return animationView;
    }

    public void setAnimationView(View animationView) {
        this.animationView = animationView;
    }
}
