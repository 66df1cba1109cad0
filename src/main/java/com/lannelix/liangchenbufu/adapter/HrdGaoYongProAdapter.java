/*
 * Binds HrdGaoYongBean goods to image cards showing title, price and profile, with the image made
 * square from a width given at construction. The list is held by reference, a null list becomes
 * empty, and refreshAdapter swaps it and redraws every card. Tapping a card first logs the Umeng
 * event "Hrz_NRSG_good" and then opens FirstFaBuActivity with the goods id.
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
import com.lannelix.liangchenbufu.Bean.HrdGaoYongBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HrdGaoYongProAdapter extends RecyclerView.Adapter<HrdGaoYongProAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HrdGaoYongBean.Goods> gaoYongList;
    /**
     * Base width in pixels; each card image is a square with side width / 2.
     */
    private int width;

    public HrdGaoYongProAdapter(Context context, List<HrdGaoYongBean.Goods> listBean, int width) {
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
     * Replaces the list and redraws all cards; null becomes an empty list so getItemCount returns
     * 0.
     */
    public void refreshAdapter(List<HrdGaoYongBean.Goods> listBean) {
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
        // Integer division sets the side: width 1081 gives a 540 x 540 image. New params are set
        // on every bind, so each recycled holder ends up the same size.
        holder.iv_video_bg.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, width / 2));
        final HrdGaoYongBean.Goods goods = gaoYongList.get(position);
        Glide.with(mContext)
                .load(goods.thumb )
                .into(holder.iv_video_bg);
        holder.tv_miaoshu.setText(goods.title);
        // The yuan sign is added here, so a price of 12.5 shows as ¥12.5.
        holder.tv_price.setText("¥"+goods.price);
        holder.tv_profile.setText(goods.profile);
        // The listener sits on the whole card layout, not just the image, and is set again on each
        // bind so it uses this row's goods.
        holder.video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The event is sent before the activity starts, so it is logged on every tap.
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
     * Static, so a holder keeps no reference to the adapter.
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
