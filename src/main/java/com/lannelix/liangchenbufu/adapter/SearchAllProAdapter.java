/*
 * Fills a grid cell for a goods result: Glide loads the thumbnail into the square picture, and the
 * name text shows the title with the price on a second line after a yuan sign.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.SearchAllBean;

import java.util.List;

/**
 * Goods of the all-in-one search, a grid cell each (picture, title and price).
 */
public class SearchAllProAdapter extends SearchAllGridAdapter<SearchAllBean.Goods> {

    public SearchAllProAdapter(Context mContext, List<SearchAllBean.Goods> list, int width) {
        super(mContext, list, width);
    }

    @Override
    void bind(SearchAllBean.Goods item, ImageView img, TextView name) {
        Glide.with(mContext).load(item.thumb).into(img);
        // For example, title "Cup" and price "9.9" show as "Cup" above "¥9.9".
        name.setText(item.title + "\n¥" + item.price);
    }
}
