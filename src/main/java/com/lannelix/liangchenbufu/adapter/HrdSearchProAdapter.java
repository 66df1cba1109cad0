/*
 * Shows search-result goods in a list view, one row per SearchIndexBean.Goods. The constructor and
 * refreshAdapter both keep a non-null list, so getCount and getView can read it without checks.
 * refreshAdapter swaps the list and then tells the list view to redraw. getView inflates a row
 * only when no recycled view is passed in, and caches the row's child views in a ViewHolder stored
 * as the row's tag. It then fills the image, title, price, profit text and one of two badges from
 * the goods item.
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
import com.lannelix.liangchenbufu.Bean.SearchIndexBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class HrdSearchProAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<SearchIndexBean.Goods> goodsList;
    /**
     * Width in pixels passed in by the caller; each thumbnail's side is a fifth of it.
     */
    private int width;
    public HrdSearchProAdapter(Context context, List<SearchIndexBean.Goods> goodsList, int width) {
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
        // The position doubles as the id, so ids follow row order and change meaning when the list
        // is replaced.
        return position;
    }
    /**
     * Keeps the given list by reference rather than copying it, so later changes to that list show
     * after the next notify. A null list becomes an empty one, so the row count drops to zero.
     */
    public void refreshAdapter(List<SearchIndexBean.Goods> goodsList){
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchIndexBean.Goods goods = goodsList.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_rexiaopro_item, null);

           vh.iv_bg=(ImageView)convertView.findViewById(R.id.iv_bg);
            // The thumbnail is a square a fifth of the width across; for example, width 1080 gives
            // 216 by 216 pixels. This is set once per inflated row and stays with the row when it
            // is reused.
            vh.iv_bg.setLayoutParams(new FrameLayout.LayoutParams(width / 5, width / 5));
            vh.iv_bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vh.tv_jieshao=(TextView)convertView.findViewById(R.id.tv_jieshao);
            vh.tv_price=(TextView)convertView.findViewById(R.id.tv_price);
            vh.tv_proprice=(TextView)convertView.findViewById(R.id.tv_proprice);
           vh.tv_fan_bg=(TextView)convertView.findViewById(R.id.tv_fan_bg);
            vh.tv_gaofan_bg=(TextView)convertView.findViewById(R.id.tv_gaofan_bg);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(goods.thumb).into(vh.iv_bg);
        vh.tv_jieshao.setText(goods.title);
        // profileHeight selects the badge: 0 shows tv_fan_bg and 1 shows tv_gaofan_bg. Any other
        // value changes neither, so both keep the visibility the inflated or recycled row already
        // had.
        switch (goods.profileHeight) {
            case 0:
                vh.tv_fan_bg.setVisibility(View.VISIBLE);
                vh.tv_gaofan_bg.setVisibility(View.GONE);
                break;
            case 1:
                vh.tv_fan_bg.setVisibility(View.GONE);
                vh.tv_gaofan_bg.setVisibility(View.VISIBLE);
                break;
        }
        // The price is shown with "¥" in front; for example, a price of 9.9 displays as "¥9.9".
        vh.tv_price.setText("¥"+goods.price);
        vh.tv_proprice.setText(goods.profile);
        return convertView;
    }

    private static class ViewHolder {

        CardView cardView;
        ImageView iv_bg;
        TextView tv_fan_bg;
        TextView tv_gaofan_bg;
        TextView tv_jieshao;
        TextView tv_price;
        TextView tv_proprice;

    }
}
