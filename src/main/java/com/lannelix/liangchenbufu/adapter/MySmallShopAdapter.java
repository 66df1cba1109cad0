/*
 * Shows goods items in a RecyclerView, each row holding an image, a title prefixed by a span
 * chosen from the item's tmall code, a "¥" price and a share button. The list is replaced as a
 * whole through the constructor or refreshAdapter, and both turn null into an empty list. Row
 * taps, long taps and share taps are passed, with the bound goods item, to the single
 * OnSmallShopClickListener. That listener has to be set before any row is tapped, because the
 * handlers call it without a null check.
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
import com.lannelix.liangchenbufu.Bean.SmallShopBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class MySmallShopAdapter extends RecyclerView.Adapter<MySmallShopAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes show up on
     * the next bind. It is never null after construction.
     */
    private List<SmallShopBean.Goods> goodsList;
    private LayoutInflater mLayoutInfalter;
    private OnSmallShopClickListener onSmallShopClickListener;

    public void setOnSmallShopClickListener(OnSmallShopClickListener onSmallShopClickListener) {
        this.onSmallShopClickListener = onSmallShopClickListener;
    }

    public MySmallShopAdapter(Context mContext, List<SmallShopBean.Goods> goodsList) {
        this.mContext = mContext;
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        mLayoutInfalter = LayoutInflater.from(mContext);
    }

    /**
     * Each callback receives the goods item of the tapped row. longProClick and proClick come from
     * the whole row, and shareClickItem comes from the share text.
     */
    public interface OnSmallShopClickListener {
        void longProClick(SmallShopBean.Goods goods);

        void proClick(SmallShopBean.Goods goods);

        void shareClickItem(SmallShopBean.Goods goods);
    }

    /**
     * Replaces the whole list and redraws every row. Passing null clears the list, so getItemCount
     * never sees null.
     */
    public void refreshAdapter(List<SmallShopBean.Goods> goodsList) {
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hez_activity_mysmall_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click handlers below capture the item of this bind. When the holder is
        // bound again, new handlers replace these ones.
        final SmallShopBean.Goods goods = goodsList.get(position);
        Glide.with(mContext).load(goods.thumb).into(holder.iv_pro);
        String tmall = goods.tmall;
        // Picks the title prefix from the tmall code: "0" uses getTbjSpan, "1" uses getTmllSpan
        // and "3" uses getjdSpan. Any other code clears the text, so a recycled row never keeps
        // the prefix of the item it showed before.
        switch (tmall) {
            case "0":
                holder.tv_detail.setText(SpanUtil.getTbjSpan(mContext));
                break;
            case "1":
                holder.tv_detail.setText(SpanUtil.getTmllSpan(mContext));
                break;
            case "3":
                holder.tv_detail.setText(SpanUtil.getjdSpan(mContext));
                break;
            default:
                holder.tv_detail.setText("");
                break;
        }
        // Appended after the prefix set above, so the text reads prefix then title; for code "1"
        // that is the getTmllSpan span followed by goods.title.
        holder.tv_detail.append(goods.title);
        holder.tv_money.setText("¥" + goods.price);

        if (goods.tmall.equals("3")) {
            holder.tv_buy_fan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_buy_fan, View.GONE);
        } else {
            holder.tv_buy_fan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_buy_fan, View.GONE);
        }

        holder.rl_pro.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onSmallShopClickListener.longProClick(goods);
                // Returning false reports the long click as not consumed.
                return false;
            }
        });

        holder.rl_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onSmallShopClickListener.proClick(goods);
            }
        });

        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onSmallShopClickListener.shareClickItem(goods);
            }
        });

    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_zengson;
        private RelativeLayout rl_pro;
        private ImageView iv_pro;
        private TextView tv_detail;
        private TextView tv_money;
        private TextView tv_buy_fan;
        private TextView tv_share;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_pro = (RelativeLayout) itemView.findViewById(R.id.rl_pro);
            iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_money = (TextView) itemView.findViewById(R.id.tv_price);
            tv_buy_fan = (TextView) itemView.findViewById(R.id.buy_fan);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);
            tv_zengson = (TextView) itemView.findViewById(R.id.tv_zengson);
        }
    }
}
