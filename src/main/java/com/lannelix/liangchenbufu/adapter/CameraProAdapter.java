/*
 * RecyclerView adapter that shows goods from CameraProBean as rows with a thumbnail, title, price
 * and profile text. Row taps are not handled here: each bind installs a listener that passes that
 * row's goods to the OnItemClickListener given through setOnItemClickListener. refreshAdapter and
 * the constructor both turn a null list into an empty one, then the list is read by getItemCount
 * and onBindViewHolder.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.CameraProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.List;

public class CameraProAdapter extends RecyclerView.Adapter<CameraProAdapter.MyViewHolder>{

    /**
     * Public and held by reference, so outside code can change it; changes show only after a
     * notify call such as the one in refreshAdapter.
     */
    public List<CameraProBean.Goods> goodsList;
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnItemClickListener onItemClickListener;
    public CameraProAdapter(Context context, List<CameraProBean.Goods> list) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one, so getItemCount returns 0.
        if (list == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = list;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Replaces the whole list and redraws every row.
     */
    public void refreshAdapter(List<CameraProBean.Goods> goodslist){
        if (goodslist ==null){
            this.goodsList = new ArrayList<>();

        }else {
            this.goodsList = goodslist;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder  = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_camerapro_item,parent,false));
        return  holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CameraProBean.Goods goods = goodsList.get(position);
        // Logs each bound position under Contant.TAG.
        Log.i(Contant.TAG, position + "");
        Glide.with(mContext).load(goods.thumb).into(holder.iv_pro);
        holder.tv_detail.setText(goods.title);
        // The price is shown after the fixed prefix "售价¥ ", so a price of 9.9 displays as "售价¥
        // 9.9".
        holder.tv_price.setText("售价¥ "+goods.price);

        // profile is shown as is, with no conversion.
        holder.tv_fan.setText(goods.profile);

        // Captures this position's goods, so a recycled row reports the item it currently shows.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onItemClickListener.onItemClick(goods);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Receives the tapped row's goods object.
     */
    public interface  OnItemClickListener{
        void onItemClick(CameraProBean.Goods gooosList);
    }
    /**
     * Caches the row's views once at inflation for reuse when binding.
     */
    class  MyViewHolder extends  RecyclerView.ViewHolder{

        RelativeLayout rl_parent;
        ImageView iv_pro;
         TextView tv_detail;
         TextView tv_price;
         TextView tv_fan;
        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);

            tv_fan = (TextView) itemView.findViewById(R.id.tv_fan);
        }
    }

}
