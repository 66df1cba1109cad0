/*
 * Binds each stock-order entry to a row: a thumbnail, the name, two label-and-amount lines for
 * profile and price, and a count whose label and colour depend on the type. Rows with type "1" use
 * one label and one colour; any other type uses a second label and picks its colour from the
 * count.
 */
package com.lannelix.liangchenbufu.vipmodule.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.vipmodule.bean.StockOrdersEntity;

public class StockAdapter extends BaseQuickAdapter<StockOrdersEntity,BaseViewHolder> {
    public StockAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockOrdersEntity item) {
        AppCompatImageView image = (AppCompatImageView) helper.getView(R.id.image2) ;
        AppCompatTextView name = (AppCompatTextView) helper.getView(R.id.name) ;
        AppCompatTextView rule = (AppCompatTextView) helper.getView(R.id.rule) ;
        AppCompatTextView price1 = (AppCompatTextView) helper.getView(R.id.price1) ;
        AppCompatTextView status = (AppCompatTextView) helper.getView(R.id.status) ;
        AppCompatTextView statusName = (AppCompatTextView) helper.getView(R.id.statusName) ;

        Glide.with(mContext).load(item.getThumb()).into(image) ;
        // The grey label and the darker amount are separate parts of one builder; the label's
        // trailing spaces line its amount up with the price row below it.
        RxTextTool.getBuilder("佣金      ",mContext).setForegroundColor(0xff999999).append("¥"+item.getProfile()+"/件").setForegroundColor(0xff333333).into(rule);
        RxTextTool.getBuilder("进货价  ",mContext).setForegroundColor(0xff999999).append("¥"+item.getPrice()+"/件").setForegroundColor(0xff333333).into(price1);
        status.setText(""+item.getNum());
        name.setText(""+item.getName());
        statusName.setText(item.getType().equals("1")?"缺货件数":"剩余件数");
        // Type "1" always uses 0xff3e8529. Otherwise a count of 0 uses 0xff999999 and any other
        // count uses 0xffed4143. getNum is parsed here only for types other than "1", so a
        // non-numeric count throws NumberFormatException for those rows alone.
        status.setTextColor(item.getType().equals("1")?0xff3e8529:Integer.parseInt(item.getNum())==0?0xff999999:0xffed4143);

    }
}
