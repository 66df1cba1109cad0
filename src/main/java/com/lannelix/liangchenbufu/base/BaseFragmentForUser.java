package com.lannelix.liangchenbufu.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of a pager: its view comes from initView, and its data is loaded once, when the page is
 * first shown to the user (onLazyLoad).
 */
public abstract class BaseFragmentForUser<T> extends NewBaseFragment<T> {

    private boolean viewCreated;
    private boolean loaded;

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void onLazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (viewCreated && !loaded && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }
}
