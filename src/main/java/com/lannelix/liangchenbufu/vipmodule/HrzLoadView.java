package com.lannelix.liangchenbufu.vipmodule;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lannelix.liangchenbufu.R;

/**
 * The VIP lists' last row while the next page loads: loading, failed or nothing more.
 */
public class HrzLoadView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.hrz_load_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
