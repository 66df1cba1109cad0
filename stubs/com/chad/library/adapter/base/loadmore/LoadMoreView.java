// Stand-in for BRVAH's LoadMoreView: the list's last row while more pages load; shows one of its three
// child views (loading, failed, no more) by status.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public void convert(BaseViewHolder holder, int status) {
        show(holder, getLoadingViewId(), status == STATUS_LOADING || status == STATUS_DEFAULT);
        show(holder, getLoadFailViewId(), status == STATUS_FAIL);
        show(holder, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        View view = holder.getView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
