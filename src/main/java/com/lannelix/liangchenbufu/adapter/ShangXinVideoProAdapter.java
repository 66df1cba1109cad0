/*
 * Shows the products of an upcoming-items video: a center-cropped thumbnail, a "¥" price, a count
 * from TransUtil.getHdNum followed by "个", and a title. An item whose isSelect is true gets a
 * highlighted background on rl_parent. A tap anywhere on the row passes the Goods item to the
 * listener. The adapter never changes isSelect itself, so the caller updates the items and calls
 * refreshAdapter to show the new selection.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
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
import com.lannelix.liangchenbufu.Bean.ShangXinVideoBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.GlideUtil;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.ArrayList;
import java.util.List;

public class ShangXinVideoProAdapter extends RecyclerView.Adapter<ShangXinVideoProAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ShangXinVideoBean.Goods> goodsList;

    /**
     * Called on every row tap without a null check, so it must be set before the first tap.
     */
    private OnProClickListener onProClickListener;

    public ShangXinVideoProAdapter(Context mContext, List<ShangXinVideoBean.Goods> goodsList) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // A null list becomes empty, so getItemCount returns 0.
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
    }

    public interface OnProClickListener {
        void onProClick(ShangXinVideoBean.Goods goods);
    }

    public void setOnProClickListener(OnProClickListener onProClickListener) {
        this.onProClickListener = onProClickListener;
    }

    public void refreshAdapter(List<ShangXinVideoBean.Goods> goodsList) {
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        // Keeps the given list reference and redraws all rows.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_shangxinvideo_pro_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ShangXinVideoBean.Goods goods = goodsList.get(position);

        Glide.with(mContext).load(goods.thumb).apply(GlideUtil.setCenterCrop()).into(holder.iv_bg);
        // The price is concatenated as it is: "59" shows as "¥59", and a null price shows as
        // "¥null".
        holder.tv_price.setText("¥" + goods.price);
        holder.tv_fanxian.setText(TransUtil.getHdNum(goods.profile) + "个");
        holder.tv_jieshao.setText(goods.title);

        // The else branch clears the highlight that a recycled holder may still carry from a
        // selected item.
        if (goods.isSelect) {
            holder.rl_parent.setBackgroundResource(R.drawable.hrz_shangxin_pro_bg);
        } else {
            holder.rl_parent.setBackgroundResource(0);
        }

        // The listener sits on the whole row container and captures the item from this bind.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onProClickListener.onProClick(goods);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        TextView tv_jieshao;
        TextView tv_price;
        TextView tv_fanxian;
        RelativeLayout rl_parent;


        public MyViewHolder(View itemView) {
            super(itemView);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_jieshao = (TextView) itemView.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_fanxian = (TextView) itemView.findViewById(R.id.tv_fanxian);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
    }
}
