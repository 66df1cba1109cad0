/*
 * Lists the goods of one suit as cards in a horizontal RecyclerView, each with an image, a title
 * and a price. A tap on a card is not handled here. It is passed to the OnProClickListener with
 * the tapped Atom.Goods. HongRenDianAdapter builds one of these for each suit row, sets the
 * listener and adds the suit's video id before passing the tap on.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Atom;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 套装视频中商品
 * </pre>
 */

public class HongRenTzProAdapter extends RecyclerView.Adapter<HongRenTzProAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Atom.Goods> goodsList;
    /**
     * Must be set before the first card tap, because the click handler calls it without a check.
     */
    private OnProClickListener onProClickListener;
    private int width;

    public HongRenTzProAdapter(Context mContext, List<Atom.Goods> goodsList, int width) {
        this.mContext = mContext;
        this.width = width;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        // A null list becomes an empty list, so the strip shows no cards. A non-null list is kept
        // by reference.
        if (goodsList == null) {
            this.goodsList = new ArrayList();
        } else {
            this.goodsList = goodsList;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_frg_hongren_tz_pro, parent, false));
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro;
        TextView tv_proName, tv_proPrice;
        RelativeLayout rl_parent;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cartView);
            iv_pro = itemView.findViewById(R.id.iv_pro);
            tv_proName = itemView.findViewById(R.id.tv_proname);
            tv_proPrice = itemView.findViewById(R.id.tv_proprice);
            rl_parent = itemView.findViewById(R.id.rl_parent);
        }
    }

    public void setOnProClickListener(OnProClickListener onProClickListener) {
        this.onProClickListener = onProClickListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Atom.Goods goods = goodsList.get(position);
        Glide.with(mContext).load(goods.thumb).into(holder.iv_pro);
        holder.tv_proName.setText(goods.title);
        // The price is added to a ￥ prefix as it is, so a price of 99 shows as ￥99.
        holder.tv_proPrice.setText("￥" + goods.price);
        // Taps are taken on rl_parent. Each bind replaces the listener, so it reports the goods
        // that are shown now.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProClickListener.OnProClick(goods);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Callback for a tapped card. It gets the same Goods object that the list holds at that
     * position.
     */
    public interface OnProClickListener {
        void OnProClick(Atom.Goods goods);
    }
}
