/*
 * Lists recommended brand groups, each shown as a banner image above a horizontal RecyclerView of
 * that group's stores driven by GoodBrandItemAdapter. The width passed in sets the banner size and
 * is passed unchanged to each nested adapter. The outer list is kept by reference and replaced
 * through refreshAdapter.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.GoodBrandBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class GoodBrandAdapter extends RecyclerView.Adapter<GoodBrandAdapter.MyViewHolder>{
    private Context mContext;
    private List<GoodBrandBean.RecommendStore> recommendStoreList;
    private LayoutInflater mLayoutInflater;
    private int width;
    /**
     * A null list becomes an empty one so item count and binding never work on null; a non-null
     * list is kept by reference.
     */
    public GoodBrandAdapter(Context mContext, int width, List<GoodBrandBean.RecommendStore> recommendStoreList) {
        this.mContext = mContext;
        this.width = width;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        if (recommendStoreList == null){
            this.recommendStoreList = new ArrayList<GoodBrandBean.RecommendStore>();
        }else{
            this.recommendStoreList = recommendStoreList;
        }
    }
    /**
     * Replaces the list (null becomes empty) and rebinds every visible row through
     * notifyDataSetChanged.
     */
    public void refreshAdapter(List<GoodBrandBean.RecommendStore> recommendStoreList) {
        if (recommendStoreList == null) {
            this.recommendStoreList = new ArrayList<GoodBrandBean.RecommendStore>();
        } else {
            this.recommendStoreList = recommendStoreList;
        }
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_goodbrand_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GoodBrandBean.RecommendStore recommendStore = recommendStoreList.get(position);
        // Banner height is width/2.5 truncated to int: a width of 1080 gives 1080 by 432, and 1000
        // gives 1000 by 400.
        holder.iv_bg.setLayoutParams(new LinearLayout.LayoutParams(width,(int)(width/2.5)));
        holder.iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(recommendStore.thumb).into(holder.iv_bg);
        // A new nested adapter and a new horizontal LinearLayoutManager are set on every bind, so
        // a recycled row shows the stores of the group now at this position.
        GoodBrandItemAdapter goodBrandItemAdapter = new GoodBrandItemAdapter(mContext,width,recommendStore.storeList);
        holder.rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        holder.rv.setAdapter(goodBrandItemAdapter);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a group when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return recommendStoreList.size();
    }

    /**
     * Looks up the banner image and the nested RecyclerView once per inflated row so binding only
     * sets content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_bg;
        RecyclerView rv;
        public MyViewHolder(View view) {
            super(view);
            iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            rv = (RecyclerView) view.findViewById(R.id.rv);
        }
    }
}
