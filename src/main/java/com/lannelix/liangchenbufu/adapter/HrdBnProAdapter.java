/*
 * Fills an adapter view with goods cells, each showing a thumbnail, title, price and a profile
 * line marked by one of two labels chosen by profileHeight. The constructor and refreshAdapter
 * keep the given list by reference and turn null into an empty list. refreshAdapter calls
 * notifyDataSetChanged, so the host view asks getView again. getView inflates and sizes a cell
 * only when no recycled view is given, and keeps the looked-up views in a ViewHolder stored as the
 * tag.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.Bean.WangHongBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class HrdBnProAdapter extends BaseAdapter {

    private List<WangHongBean.Goods> goodsList;
    private Context mContext;
    /**
     * Width in pixels; each thumbnail is a square of a fifth of it, so 1080 gives 216 by 216.
     */
    private int width;

    public HrdBnProAdapter(Context context, List<WangHongBean.Goods> goodses, int width) {
        mContext = context;
        // The inflater field is declared further down, but it is assigned here, before any getView
        // call can use it.
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (goodses == null) {
            goodsList = new ArrayList<WangHongBean.Goods>();
        } else {
            goodsList = goodses;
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
        return position;
    }

    /**
     * Swaps in a new list by reference and makes the host view redraw; null empties the list.
     */
    public void refreshAdapter(List<WangHongBean.Goods> goodses) {
        if (goodses == null) {
            goodsList = new ArrayList<WangHongBean.Goods>();
        } else {
            goodsList=goodses;
        }
        notifyDataSetChanged();
    }

    private LayoutInflater mLayoutInfalter;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WangHongBean.Goods goods = goodsList.get(position);
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated without a parent, so the layout params on the item's root in the file are
            // not used.
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_rexiaopro_item, null);
            vh.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            // FrameLayout params, which apply only while the image's parent is a FrameLayout.
            // CENTER_INSIDE fits the picture within the square without cropping and never scales
            // it up.
            vh.iv_bg.setLayoutParams(new android.widget.FrameLayout.LayoutParams(width / 5, width / 5));
            vh.iv_bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vh.tv_jieshao = (TextView) convertView.findViewById(R.id.tv_jieshao);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_proprice = (TextView) convertView.findViewById(R.id.tv_proprice);
            vh.tv_fan_bg = (TextView) convertView.findViewById(R.id.tv_fan_bg);
            vh.tv_gaofan_bg = (TextView) convertView.findViewById(R.id.tv_gaofan_bg);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Image, title and price are set on every call, so a recycled cell drops the previous
        // item's values.
        Glide.with(mContext).load(goods.thumb).into(vh.iv_bg);
        vh.tv_jieshao.setText(goods.title);
        // The price gets a yuan sign prefix with no formatting.
        vh.tv_price.setText("¥" + goods.price);

        // Value 0 shows the fan label and value 1 the high-fan label, each with the profile. Any other value leaves the
        // recycled view's previous visibility and profile text.
        switch (goods.profileHeight) {
            case 0:
                vh.tv_gaofan_bg.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tv_gaofan_bg, View.GONE);
                vh.tv_fan_bg.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tv_fan_bg, View.VISIBLE);
                vh.tv_proprice.setText(goods.profile);
                break;
            case 1:
                vh.tv_gaofan_bg.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tv_gaofan_bg, View.VISIBLE);
                vh.tv_fan_bg.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tv_fan_bg, View.GONE);
                vh.tv_proprice.setText(goods.profile);
                break;
        }
        return convertView;
    }

    private static class ViewHolder {
        CardView cardView;
        ImageView iv_bg;
        TextView tv_jieshao;
        TextView tv_fan_bg;
        TextView tv_gaofan_bg;
        TextView tv_price;
        TextView tv_proprice;
    }
}
