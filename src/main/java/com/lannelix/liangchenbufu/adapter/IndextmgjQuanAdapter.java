/*
 * Drives a RecyclerView of MgjMoreResult.Goods through the hrz_activity_mgjquan_item row layout.
 * Each item shows a half-width square thumbnail, a span-led title, a ¥ price and the profile text.
 * The constructor and refreshAdapter replace a null list with an empty one, so getItemCount and
 * onBindViewHolder never meet null. A tap on a row opens MgjWebActivity directly on the item's
 * URL, with no login check before it.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.MgjWebActivity;
import com.lannelix.liangchenbufu.retrofit.result.MgjMoreResult;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class IndextmgjQuanAdapter extends RecyclerView.Adapter<IndextmgjQuanAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Available width in pixels. Thumbnails are sized to half of it.
     */
    private int width;
    private LayoutInflater mLayoutInflater;
    /**
     * Caller's list held by reference. It is never null once the constructor has run.
     */
    private List<MgjMoreResult.Goods> goodslist;

    public IndextmgjQuanAdapter(Context mContext, int width, List<MgjMoreResult.Goods> goodslist) {
        this.mContext = mContext;
        this.width = width;
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Swaps in the new list, or an empty one for null, then redraws all rows.
     */
    public void refreshAdapter(List<MgjMoreResult.Goods> goodslist) {
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_mgjquan_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MgjMoreResult.Goods goods = goodslist.get(position);
        // Builds a square from half the width by integer division. For example, width 1080 gives a
        // 540 x 540 px thumbnail.
        holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));
        // The application context keeps the load from depending on the hosting screen's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(goods.getThumb()).into(holder.iv_pro);
        // The span must be set first and the title appended after it. Otherwise the title would be
        // wiped, or a recycled row's old title would remain.
        holder.tv_jieshao.setText(SpanUtil.getmgjSpan(mContext));
        holder.tv_jieshao.append(goods.getTitle());
        holder.tv_price.setText("¥" + goods.getPrice());
        holder.tv_profanli.setText(goods.getProfile());
        // Re-set on each bind so the final goods captured here matches the row's current item.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                intent.setClass(mContext, MgjWebActivity.class);
                // URL and the false upload flag travel as extras under these exact key strings.
                // The receiving screen must read the same keys.
                intent.putExtra("com.lannelix.search.txt", goods.getUrl());
                intent.putExtra("com.lannelix.uploadtype", false);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodslist.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro;
        TextView tv_jieshao, tv_price, tv_profanli;
        LinearLayout ll_parent;
        private final ImageView iv_quan;

        /**
         * CENTER_CROP is set once per holder and applies to every row it later shows. It fills the
         * square bounds from onBindViewHolder by cropping rather than letterboxing.
         */
        public MyViewHolder(View view) {
            super(view);
            iv_pro = (ImageView) view.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            //设置图片
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            tv_profanli = (TextView) view.findViewById(R.id.tv_profanli);
            iv_quan = (ImageView) view.findViewById(R.id.iv_quan);
        }
    }
}
