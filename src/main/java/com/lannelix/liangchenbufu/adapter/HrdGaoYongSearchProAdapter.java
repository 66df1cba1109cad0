/*
 * Binds search results of type GaoYongSearchBean.Goods to the same item layout
 * HrdGaoYongProAdapter uses, showing title, price and profile under a square image sized from a
 * width given at construction. The list is kept by reference, a null list becomes an empty one,
 * and refreshAdapter swaps it in and redraws everything. Tapping a card logs the Umeng event
 * "Hrz_NRSG_good", the same event the non-search list sends, and then opens FirstFaBuActivity with
 * the goods id.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.GaoYongSearchBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HrdGaoYongSearchProAdapter extends RecyclerView.Adapter<HrdGaoYongSearchProAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<GaoYongSearchBean.Goods> gaoYongList;
    /**
     * Base width in pixels; each card image is width / 2 on both sides.
     */
    private int width;

    public HrdGaoYongSearchProAdapter(Context context, List<GaoYongSearchBean.Goods> listBean, int width) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.width = width;
        if (listBean == null) {
            this.gaoYongList = new ArrayList<>();
        } else {
            gaoYongList = listBean;
        }
    }

    /**
     * Replaces the result list and redraws every card; null is stored as an empty list so a
     * cleared search shows nothing.
     */
    public void refreshAdapter(List<GaoYongSearchBean.Goods> listBean) {
        if (listBean == null) {
            gaoYongList = new ArrayList<>();
        } else {
            gaoYongList = listBean;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_gaoyongpro_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With width 720 the image becomes 360 x 360; odd widths lose the remainder, so 721 also
        // gives 360. The params are reset on each bind so a recycled holder keeps this size.
        holder.iv_video_bg.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, width / 2));
        final GaoYongSearchBean.Goods goods = gaoYongList.get(position);
        Glide.with(mContext)
                .load(goods.thumb )
                .into(holder.iv_video_bg);
        holder.tv_miaoshu.setText(goods.title);
        // The price is shown with a leading yuan sign, so a price of 99 appears as ¥99.
        holder.tv_price.setText("¥"+goods.price);
        holder.tv_profile.setText(goods.profile);
        // The whole card layout is clickable; the listener is replaced on each bind so it captures
        // this row's goods.
        holder.video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both goods adapters share this event name, so taps here and in the non-search
                // list are counted under one event.
                MobclickAgent.onEvent(mContext,"Hrz_NRSG_good");
                Intent intent7 = new Intent(mContext, FirstFaBuActivity.class);
                intent7.putExtra("com.lannelix.intent.id",goods.goodsid);
                mContext.startActivity(intent7);
            }
        });
    }


    @Override
    public int getItemCount() {
        return gaoYongList.size();
    }

    /**
     * Static nested class, holding only view references and nothing of the adapter.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_miaoshu;

        RelativeLayout video_layout;

        ImageView iv_video_bg;

        TextView tv_price;

        TextView tv_profile;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_miaoshu = (TextView) itemView.findViewById(R.id.miaoshu);
            video_layout = (RelativeLayout) itemView.findViewById(R.id.video_layout);
            iv_video_bg = (ImageView) itemView.findViewById(R.id.video_bg);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_profile = (TextView) itemView.findViewById(R.id.tv_profile);
        }
    }
}
