/*
 * Shows store avatars as square thumbnails in a RecyclerView and opens BrandDetailActivity for a
 * tapped store. The constructor works out a usable width from the screen width once, and every
 * bind sizes its image to a quarter of that width. Both the constructor and refreshAdapter turn a
 * null list into an empty one, so getItemCount returns 0 instead of failing. refreshAdapter swaps
 * the backing list and redraws all rows.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.entity.Store;
import com.lannelix.liangchenbufu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class NewSearchStoreAdapter extends RecyclerView.Adapter<NewSearchStoreAdapter.MyViewHolder> {
    public List<Store> storeList;
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public int width;

    public NewSearchStoreAdapter(Context mContext, int screenWidth, List<Store> storeList) {
        this.mContext = mContext;
        // Screen width minus 40dp, with DensityUtil converting the 40dp to pixels. For example, if
        // the margin comes to 120 px on a 1080 px screen, width is 960 and each thumbnail is 240
        // by 240.
        this.width = screenWidth - DensityUtil.dip2px(mContext, 40.0F);
        mLayoutInflater = LayoutInflater.from(this.mContext);
        if (storeList == null) {
            this.storeList = new ArrayList<>();
        } else {
            this.storeList = storeList;
        }
    }

    public void refreshAdapter(List<Store> storeList) {
        if (storeList == null) {
            this.storeList = new ArrayList<>();
        } else {
            this.storeList = storeList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_searchstore_item, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Store store = storeList.get(position);
        // Layout params are set again on every bind, not once per holder. CENTER_CROP fills the
        // square and crops whatever part of the avatar falls outside it.
        holder.iv_store.setLayoutParams(new RelativeLayout.LayoutParams(width / 4, width / 4));
        holder.iv_store.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(store.avatar).into(holder.iv_store);
        // The store is captured as final, so each listener opens the page for the row it was bound
        // with. Rebinding a recycled holder replaces the listener.
        holder.iv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, BrandDetailActivity.class);
                // The store id is passed to the detail screen under this extra key.
                intent.putExtra("com.lannelix.intent.id", store.storeid);
                mContext.startActivity(intent);

            }
        });


    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is replaced and are not stable
        // ids.
        return position;
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_store;


        public MyViewHolder(View view) {
            super(view);
            iv_store = (ImageView) view.findViewById(R.id.iv_store);

        }
    }
}
