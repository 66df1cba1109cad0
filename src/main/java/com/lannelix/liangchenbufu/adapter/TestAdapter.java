/*
 * Binds TestBean items through a BaseQuickAdapter whose row layout id comes from the constructor.
 * For each item, convert loads the thumbnail into the circular store icon with Glide and sets the
 * store name and profit text.
 */
package com.lannelix.liangchenbufu.adapter;

import android.support.v7.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.Bean.TestBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.CircleImageView;

public class TestAdapter extends BaseQuickAdapter<TestBean, BaseViewHolder> {

    public TestAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBean item) {
        // The layout must hold these ids as CircleImageView and AppCompatTextView, because
        // getView's result is assigned to those types.
        CircleImageView store_icon = helper.getView(R.id.store_icon);
        Glide.with(mContext)
                .load(item.getThumb())
                .into(store_icon);
        AppCompatTextView store_name = helper.getView(R.id.store_name);
        store_name.setText(item.getStorename());
        AppCompatTextView store_profit = helper.getView(R.id.store_profit);
        store_profit.setText(item.getProfit());

    }
}
