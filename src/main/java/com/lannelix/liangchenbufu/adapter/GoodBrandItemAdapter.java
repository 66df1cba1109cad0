/*
 * Shows recommended brand stores as a list of images in a RecyclerView. Each image is loaded by
 * Glide from the store's thumb. Tapping it reports an analytics event through MobclickAgent and
 * opens BrandDetailActivity with the store's storeid. The owner supplies the list when the adapter
 * is built and can swap it later with refreshAdapter, which makes the RecyclerView rebind every
 * row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.GoodBrandBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 品牌推荐item
 * </pre>
 */

public class GoodBrandItemAdapter extends RecyclerView.Adapter<GoodBrandItemAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<GoodBrandBean.RecommendStore.Store> recommendStoreList;
    private int width;

    /**
     * A null list becomes an empty list, so getItemCount returns 0 instead of failing. A non-null
     * list is kept by reference, so the adapter reads the caller's list directly.
     */
    public GoodBrandItemAdapter(Context context, int width, List<GoodBrandBean.RecommendStore.Store> list) {
        this.mContext = context;
        this.width = width;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        if (list == null) {
            this.recommendStoreList = new ArrayList();
        } else {
            this.recommendStoreList = list;
        }
    }

    public void refreshAdapter(List<GoodBrandBean.RecommendStore.Store> list) {
        if (list == null) {
            this.recommendStoreList = new ArrayList();
        } else {
            this.recommendStoreList = list;
        }
        // Needed because the list reference was replaced; without this call the RecyclerView keeps
        // its old row count and old bindings.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_new_goodbrand_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position is supplied by the RecyclerView and is below getItemCount, which is the current
        // list size.
        final GoodBrandBean.RecommendStore.Store recommendStore = recommendStoreList.get(position);
        Glide.with(mContext).load(recommendStore.thumb).into(holder.iv_bg);
        // A new listener replaces the one left by any earlier bind of this recycled holder, so a
        // tap opens the store that is shown now.
        holder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "id_paizihao");
                Intent intent = new Intent(mContext, BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", recommendStore.storeid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are just the position, so after a refresh with a different order the same id can
        // belong to a different store.
        return position;
    }

    @Override
    public int getItemCount() {
        return recommendStoreList.size();
    }
}
