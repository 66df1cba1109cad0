/*
 * Supplies grid cells for classified goods, each showing a square product image, a title, a price
 * and a video count. Unlike the video adapter, it stores the width whole and halves it only when a
 * cell is created. Both the constructor and refreshAdapter replace a null list with an empty one,
 * so getCount and getView can rely on a non-null list. Rows are reused through a ViewHolder kept
 * in the row's tag.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.FenLeiGoods;

import java.util.ArrayList;
import java.util.List;

public class SanJiFenLeiAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInfalter;
    private List<FenLeiGoods> feileiGoods;
    private int width;
    private Context mContext;

    public SanJiFenLeiAdapter(Context context, int width, List<FenLeiGoods> feileiGoods) {
        mContext = context;
        this.width=width;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (feileiGoods == null){
            this.feileiGoods = new ArrayList<>();
        }else{
            this.feileiGoods = feileiGoods;
        }
    }

    @Override
    public int getCount() {
        return feileiGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return feileiGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshAdapter(List<FenLeiGoods> feileigoods){
        if (feileigoods == null){
            this.feileiGoods = new ArrayList<>();
        }else{
            this.feileiGoods = feileigoods;
        }
        notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        FenLeiGoods fenLeiGoods = feileiGoods.get(position);
        if (convertView==null){
            vh = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_activity_sanjifenlei_pro_item,null);
            vh.iv_pro = (ImageView) convertView.findViewById(R.id.iv_pro);
            vh.tv_jieshao = (TextView) convertView.findViewById(R.id.tv_jieshao);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            // The image is made square at half the stored width using integer division; e.g. a
            // width of 1081 gives 540 by 540. CENTER_CROP then fills that square by cropping the
            // longer side of the picture.
            vh.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width/2,width/2));
            vh.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vh.tv_collection = (TextView) convertView.findViewById(R.id.tv_favourites);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        // The image, title, price and count are rebound on every call, so a recycled cell shows
        // only the current item.
        Glide.with(mContext).load(fenLeiGoods.thumb).into(vh.iv_pro);
        vh.tv_jieshao.setText(fenLeiGoods.title);
        // The price is shown after a ￥ sign; e.g. a price of 25 is shown as ￥25.
        vh.tv_price.setText("￥"+fenLeiGoods.price);
        // Concatenating with an empty string turns the count into text before setText, whatever
        // the field's type.
        vh.tv_collection.setText(fenLeiGoods.videoCount +"");
        return convertView;
    }
    private class ViewHolder{
        ImageView iv_pro;
        TextView tv_jieshao;
        TextView tv_price;
        TextView tv_collection;

    }
}
