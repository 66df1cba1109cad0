/*
 * Feeds a RecyclerView of stores, where each row shows a user's avatar, name, note and badge, plus
 * a GridView of that store's goods. The constructor and refreshAdapter keep the given list by
 * reference and turn null into an empty list. onBindViewHolder picks the entry for a position and
 * passes its goodsList and the stored width to a new HrdBestNewStoreProAdapter, which fills the
 * grid. Tapping the avatar opens the person detail screen for the store's user id.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.HrdBestNewStoreBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HrdBestNewStoreAdapter extends RecyclerView.Adapter<HrdBestNewStoreAdapter.MyViewHolder> {
    private List<HrdBestNewStoreBean.BestNewStore> bestNewStoreList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Row width in pixels, passed unchanged to each inner grid adapter, which takes a margin off
     * it.
     */
    private int width;

    public HrdBestNewStoreAdapter(Context context, List<HrdBestNewStoreBean.BestNewStore> bestNewStores, int width) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (bestNewStores == null) {
            bestNewStoreList = new ArrayList<HrdBestNewStoreBean.BestNewStore>();
        } else {
            bestNewStoreList = bestNewStores;
        }
        this.width = width;
    }

    /**
     * Swaps in a new list by reference and rebinds all rows; null empties the list.
     */
    public void refreshAdapter(List<HrdBestNewStoreBean.BestNewStore> bestNewStores) {
        if (bestNewStores == null) {
            bestNewStoreList = new ArrayList<HrdBestNewStoreBean.BestNewStore>();
        } else {
            bestNewStoreList = bestNewStores;
        }
        notifyDataSetChanged();
    }

    @Override
    public HrdBestNewStoreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_bestnewstore_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(HrdBestNewStoreAdapter.MyViewHolder holder, int position) {
        // Final so that the avatar click listener below can capture it.
        final HrdBestNewStoreBean.BestNewStore bestNewStore = bestNewStoreList.get(position);
        Glide.with(mContext).load(bestNewStore.user.avatar).into(holder.cv_head);
        holder.tv_name.setText(bestNewStore.user.username);
        holder.tv_jieshao.setText(bestNewStore.user.note);
        // The badge shows only when auth equals "wanghong". Both branches set the visibility
        // because a recycled row may still carry the badge state of a different store.
        if (bestNewStore.user.auth.equals("wanghong")) {
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        // A fresh grid adapter is built on each bind, so a recycled row's grid is fully replaced
        // by the current store's goods.
        HrdBestNewStoreProAdapter adapter = new HrdBestNewStoreProAdapter(mContext, bestNewStore.goodsList, width);
        holder.gv_pro.setAdapter(adapter);
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(mContext, "Hrz_NRS_person");
                Intent intent = new Intent(mContext,PersonDetailActivity.class);
                intent.putExtra( "com.lannelix.persondetailactivity.userid",bestNewStore.user.userid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bestNewStoreList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_head;
        TextView tv_name;
        TextView tv_jinru;
        ImageView iv_wanghong;
        TextView tv_jieshao;
        GridView gv_pro;

        public MyViewHolder(View view) {
            super(view);
            cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_jinru = (TextView) view.findViewById(R.id.tv_jindian);
            iv_wanghong = (ImageView) view.findViewById(R.id.iv_wanghong);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            gv_pro = (GridView) view.findViewById(R.id.gv_video);
            // Keeps the nested grid from taking focus, leaving focus with the outer list.
            gv_pro.setFocusable(false);
        }
    }
}
