package com.lannelix.liangchenbufu.adapter;

import android.content.Context;

import com.lannelix.liangchenbufu.Bean.NewBuyListBean;

import java.util.List;

/**
 * The experience-hall purchases of NewBuyListActivity: the same cards as NewBuyListAdapter.
 */
public class NewBuyListTiYanAdapter extends NewBuyListAdapter {
    public NewBuyListTiYanAdapter(Context mContext, List<NewBuyListBean.Goods> list) {
        super(mContext, list);
    }
}
