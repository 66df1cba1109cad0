/*
 * Fills each BaseQuickAdapter row from a CustomIzationEntity.ListBean: Glide loads getImg into the
 * image view, and the name, title and price go into text views. The name is prefixed with a fixed
 * run of spaces. The sales label is built by placing getStock between two literal pieces of text.
 */
package com.lannelix.liangchenbufu.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.CustomIzationEntity;

public class CustomizationAdapter extends BaseQuickAdapter<CustomIzationEntity.ListBean, BaseViewHolder> {
    public CustomizationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomIzationEntity.ListBean item) {

        AppCompatImageView image = helper.getView(R.id.image);
        AppCompatTextView goodName = helper.getView(R.id.goodName);
        AppCompatTextView title = helper.getView(R.id.title);
        AppCompatTextView sales = helper.getView(R.id.sales);
        AppCompatTextView price = helper.getView(R.id.price);
        Glide.with(mContext).load(item.getImg()).into(image);
        goodName.setText("             " + item.getName());
        title.setText(item.getTitle());
        price.setText(item.getPrice());
        sales.setText("月销" + item.getStock() + "件");
    }
}
