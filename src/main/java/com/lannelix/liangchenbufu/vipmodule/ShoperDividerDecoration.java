package com.lannelix.liangchenbufu.vipmodule;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The gaps of the shop owner's two-column restock lists, outer sides included.
 */
public class ShoperDividerDecoration extends WaterfallDividerDecoration {

    public ShoperDividerDecoration(BaseQuickAdapter adapter, Context context) {
        super(adapter, context, true);
    }
}
