/*
 * Shows a plain list of new merchant goods with the same row layout as BestNewProSjAdapter, but
 * without header rows, a platform marker or click handling. Each bind loads the thumbnail and sets
 * the title, price and profit. The list comes from the constructor or refreshAdapter, each of
 * which replaces null with an empty list. Each row's image is a square half the width passed in.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.BestNewProSjResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品商家
 */
public class BestNewProSjItemAdapter extends RecyclerView.Adapter<BestNewProSjItemAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<BestNewProSjResult.Goods> newProSjGoods;
    private int width;

    public BestNewProSjItemAdapter(Context mContext, int width, List<BestNewProSjResult.Goods> newProSjGoods) {
        this.mContext = mContext;
        this.width = width;
        this.mLayoutInfalter = LayoutInflater.from(this.mContext);
        if (newProSjGoods == null) {
            this.newProSjGoods = new ArrayList<>();
        } else {
            // Kept by reference; the RecyclerView picks up changes to this list only after
            // refreshAdapter or another notify call.
            this.newProSjGoods = newProSjGoods;
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_bestnewsj_pro_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BestNewProSjResult.Goods fenLeiGoods = newProSjGoods.get(position);
        Glide.with(mContext).load(fenLeiGoods.getThumb()).into(holder.iv_pro);
        // No platform span is added, and setText replaces all earlier text, so a recycled row
        // shows no stale title.
        holder.tv_jieshao.setText(fenLeiGoods.getTitle());
        holder.tv_price.setText("¥" + fenLeiGoods.getPrice());
        holder.tv_profanli.setText("¥" + fenLeiGoods.getProfile());
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; they serve as stable ids only if setHasStableIds is enabled, which
        // this class does not call.
        return position;
    }

    @Override
    public int getItemCount() {
        return newProSjGoods.size();
    }

    public void refreshAdapter(List<BestNewProSjResult.Goods> newProSjGoods) {
        if (newProSjGoods == null) {
            this.newProSjGoods = new ArrayList<>();
        } else {
            this.newProSjGoods = newProSjGoods;
        }
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro;
        TextView tv_jieshao, tv_price, tv_profanli;
        LinearLayout ll_parent;

        public MyViewHolder(View view) {
            super(view);
            iv_pro = (ImageView) view.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Half the constructor width, e.g. 1080 gives 540 by 540 pixels; it is set once per
            // holder, which is consistent because width is fixed after construction.
            iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            tv_profanli = (TextView) view.findViewById(R.id.tv_profanli);
        }
    }
}
