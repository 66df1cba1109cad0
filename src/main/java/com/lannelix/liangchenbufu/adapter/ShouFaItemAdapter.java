/*
 * Feeds a RecyclerView with goods cards, each showing a square image, a title, a price and a
 * profile text. onCreateViewHolder inflates a card, and the card's holder looks up its views once.
 * onBindViewHolder fills those views for a position and sets a click that passes the goods id on:
 * items whose shoufa is "tongkuan" open ProDetailActivity and all others open FirstFaBuActivity.
 * refreshAdapter swaps the list, replacing null with an empty one, and redraws every card.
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
import com.lannelix.liangchenbufu.Bean.ShouFaBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.ProDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ShouFaItemAdapter extends RecyclerView.Adapter<ShouFaItemAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<ShouFaBean.Goods> goodsList;
    private int width;
    public ShouFaItemAdapter(Context context, int width, List<ShouFaBean.Goods> goodsList) {
        mContext = context;
        this.width = width;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (goodsList == null){
            this.goodsList = new ArrayList<>();
        }else{
            this.goodsList = goodsList;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the item's layout parameters be
        // resolved for the RecyclerView, which attaches the view itself later.
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_shoufa_pro_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the click handler below can capture the item for this position.
        final ShouFaBean.Goods fenLeiGoods = goodsList.get(position);
        // The image is resized on every bind to a square of half the given width using integer
        // division; e.g. 1080 gives 540 by 540.
        holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width/2,width/2));
        holder.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(fenLeiGoods.thumb).into(holder.iv_pro);
        holder.tv_jieshao.setText(fenLeiGoods.title);
        holder.tv_price.setText("￥"+fenLeiGoods.price);
        holder.tv_fanli.setText(fenLeiGoods.profile);
        // The click handler is replaced on each bind, so a recycled card opens the item it now
        // shows.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shoufa must be non-null when the card is tapped, since equals is called on it;
                // any value other than "tongkuan" leads to FirstFaBuActivity.
                if (fenLeiGoods.shoufa.equals("tongkuan")){
                    Intent intent = new Intent(mContext,ProDetailActivity.class);
                    intent.putExtra("com.lannelix.intent.id",fenLeiGoods.goodsid);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext,FirstFaBuActivity.class);
                    intent.putExtra("com.lannelix.intent.id",fenLeiGoods.goodsid);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * A null list becomes an empty one, so getItemCount can keep calling size;
     * notifyDataSetChanged rebinds all visible cards.
     */
    public void refreshAdapter(List<ShouFaBean.Goods> goodsList){
        if (goodsList == null){
            this.goodsList = new ArrayList<>();
        }else{
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_pro;
        TextView tv_jieshao;
        TextView tv_price;
        TextView tv_fanli;
        LinearLayout ll_parent;
        /**
         * The holder does the view lookups once per inflated card, and onBindViewHolder reuses
         * them on every later bind.
         */
        public MyViewHolder(View view) {
            super(view);
            iv_pro = (ImageView) view.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tv_fanli = (TextView) view.findViewById(R.id.tv_fanli);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        }
    }
}
