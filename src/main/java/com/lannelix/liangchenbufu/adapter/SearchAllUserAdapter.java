/*
 * Fills a grid cell for a user result: Glide loads the avatar into the square picture, and the
 * name text shows the username.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.SearchAllBean;

import java.util.List;

/**
 * Users of the all-in-one search, a grid cell each (avatar and name).
 */
public class SearchAllUserAdapter extends SearchAllGridAdapter<SearchAllBean.User> {

    /**
     * Takes the width before the list, unlike the goods adapter, and passes both to the base
     * constructor in its order.
     */
    public SearchAllUserAdapter(Context mContext, int width, List<SearchAllBean.User> list) {
        super(mContext, list, width);
    }

    @Override
    void bind(SearchAllBean.User item, ImageView img, TextView name) {
        Glide.with(mContext).load(item.avatar).into(img);
        name.setText(item.username);
    }
}
