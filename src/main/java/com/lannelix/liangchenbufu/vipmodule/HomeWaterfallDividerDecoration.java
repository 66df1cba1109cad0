package com.lannelix.liangchenbufu.vipmodule;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The goods gaps of the VIP page and its goods list: those of WaterfallDividerDecoration.
 */
public class HomeWaterfallDividerDecoration extends WaterfallDividerDecoration {

    public HomeWaterfallDividerDecoration(BaseQuickAdapter adapter, Context context, boolean includeEdge) {
        super(adapter, context, includeEdge);
    }
}
