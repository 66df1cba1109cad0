/*
 * Fills a list view with WangHongBean.Goods rows, each showing a thumbnail, title, price, profit
 * text and a badge that is always visible. The goods list is never null, since the constructor and
 * refreshAdapter swap null for an empty list. refreshAdapter reloads the view by calling
 * notifyDataSetChanged after replacing the reference. getView reuses a recycled row when one is
 * given and keeps its child views in a ViewHolder stored as the row tag. It inflates and sizes a
 * new row only when there is nothing to reuse.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.WangHongBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class HrdWhProAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<WangHongBean.Goods> goodsList;
    private int width;
    public HrdWhProAdapter(Context context, List<WangHongBean.Goods> goodsList, int width) {
        this.mContext = context;
        this.mLayoutInfalter = LayoutInflater.from(mContext);
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        this.width = width;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so the id only tracks the row's place in the current
        // list.
        return position;
    }
    /**
     * Keeps the caller's list itself, so later changes to that list show up after the next notify.
     * A null list leaves the adapter with zero rows.
     */
    public void refreshAdapter(List<WangHongBean.Goods> goodsList){
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WangHongBean.Goods goods = goodsList.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.hrz_whpro_item,null);
            vh.iv_bg=(ImageView)convertView.findViewById(R.id.iv_bg);
            // The thumbnail is a square of width / 5 pixels using integer division; for example,
            // width 1000 gives 200 by 200. CENTER_INSIDE centers the image and scales it down only
            // when it is larger than that square.
            vh.iv_bg.setLayoutParams(new FrameLayout.LayoutParams(width / 5, width / 5));
            vh.iv_bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vh.tv_jieshao=(TextView)convertView.findViewById(R.id.tv_jieshao);
            vh.tv_price=(TextView)convertView.findViewById(R.id.tv_price);
            vh.tv_proprice=(TextView)convertView.findViewById(R.id.tv_proprice);
            vh.tv_gaofan_bg=(TextView)convertView.findViewById(R.id.tv_gaofan_bg);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(goods.thumb).into(vh.iv_bg);
        vh.tv_jieshao.setText(goods.title);
        // The price is prefixed with "¥"; for example, 15 shows as "¥15".
        vh.tv_price.setText("¥"+goods.price);
        // The badge is made visible on every bind, unlike the search adapter, which picks between
        // two badges.
        vh.tv_gaofan_bg.setVisibility(View.VISIBLE);
        vh.tv_proprice.setText(goods.profile);
        return convertView;
    }

    private static class ViewHolder {

        CardView cardView;
        ImageView iv_bg;
        ImageView iv_hg;
        TextView tv_jieshao;
        TextView tv_price;
        TextView tv_proprice;
        TextView tv_gaofan_bg;

    }
}
