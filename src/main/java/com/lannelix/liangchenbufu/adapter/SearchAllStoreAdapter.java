/*
 * Fills a grid cell for a store result: Glide loads the store's avatar into the square picture,
 * and the name text shows the store's title.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.entity.Store;

import java.util.List;

/**
 * Stores of the all-in-one search, a grid cell each (logo and name).
 */
public class SearchAllStoreAdapter extends SearchAllGridAdapter<Store> {

    /**
     * Takes the width before the list, unlike the goods adapter, and passes both to the base in
     * its own order.
     */
    public SearchAllStoreAdapter(Context mContext, int width, List<Store> list) {
        super(mContext, list, width);
    }

    @Override
    void bind(Store item, ImageView img, TextView name) {
        Glide.with(mContext).load(item.avatar).into(img);
        name.setText(item.title);
    }
}
