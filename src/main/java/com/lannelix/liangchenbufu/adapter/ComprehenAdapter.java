/*
 * Fills each BaseQuickAdapter row from a ComprehenEntity.BrandsBean.ListBean: Glide loads the
 * thumb URL into a circular image, and the title and tips go into two text views. The caller picks
 * the row layout through the layoutResId passed to the constructor, and convert runs once for each
 * bound item.
 */
package com.lannelix.liangchenbufu.adapter;

import android.support.v7.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.ComprehenEntity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

public class ComprehenAdapter extends BaseQuickAdapter<ComprehenEntity.BrandsBean.ListBean, BaseViewHolder> {
    public ComprehenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComprehenEntity.BrandsBean.ListBean item) {
        CircleImageView store_icon=helper.getView(R.id.store_icon);
        Glide.with(mContext).load(item.getThumb()).into(store_icon);
        AppCompatTextView store_name=helper.getView(R.id.store_name);
        store_name.setText(item.getTitle());
        AppCompatTextView store_profit=helper.getView(R.id.store_profit);
        store_profit.setText(item.getTips());
    }
}
