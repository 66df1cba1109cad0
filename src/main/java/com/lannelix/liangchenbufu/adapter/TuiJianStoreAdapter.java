/*
 * Fills a grid with store logo tiles, and tapping a tile opens BrandDetailActivity for that store.
 * TuiJianBrandAdapter creates one for each brand's child row and passes its width and store list.
 * A null list is stored as empty, so the count is never taken on null. Tiles are width/3 by
 * width/6 and are reused through a ViewHolder kept in the view tag.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.TuiJianBrandBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TuiJianStoreAdapter extends BaseAdapter {
    /**
     * These fields are public, so outside code can read or replace them directly without notifying
     * the grid.
     */
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public int width;
    public List<TuiJianBrandBean.Store> storeList;

    public TuiJianStoreAdapter(Context mContext, int width, List<TuiJianBrandBean.Store> storeList) {
        this.mContext = mContext;
        this.width = width;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Null becomes an empty list, so getCount returns 0.
        if (storeList == null) {
            this.storeList = new ArrayList<>();
        } else {
            this.storeList = storeList;
        }
    }

    public void refreshAdapter(List<TuiJianBrandBean.Store> storeList) {
        if (storeList == null) {
            this.storeList = new ArrayList<>();
        } else {
            this.storeList = storeList;
        }
        // Makes the grid rebind every tile from the new list.
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return storeList.size();
    }

    @Override
    public Object getItem(int position) {
        return storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final TuiJianBrandBean.Store store = storeList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_activity_searchstore_item, null);
            holder.iv_store = (ImageView) convertView.findViewById(R.id.iv_store);
            // Tiles have a 2:1 shape; for example, width 1080 gives 360 × 180 px, and integer
            // division truncates odd values.
            holder.iv_store.setLayoutParams(new RelativeLayout.LayoutParams(width / 3, width / 6));
            holder.iv_store.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is attached again on every bind, so a reused tile opens the store now at
        // this position, captured through the final store variable.
        holder.iv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(mContext,BrandDetailActivity.class);
               // The store id travels to the detail screen as an extra under this key.
               intent.putExtra("com.lannelix.intent.id",store.id);
                mContext.startActivity(intent);
            }
        });
        // Reloaded on every bind so a reused tile does not keep the previous store's logo.
        Glide.with(mContext).load(store.avatar).into(holder.iv_store);
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_store;
    }
}
