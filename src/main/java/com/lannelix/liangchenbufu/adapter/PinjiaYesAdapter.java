/*
 * Shows a list of goods orders in a RecyclerView, one row per PinjiaResult.Good, and opens the
 * goods detail screen when a row is tapped. The list is held by reference and replaced as a whole
 * by refreshAdapter, which redraws every row. onBindViewHolder reads the item at each position,
 * fills the row's text and thumbnail, and attaches a click handler that captures that item. The
 * view holder looks up its child views once, so binding does no view searches.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.TYGNewGoodsDetailActivity;
import com.lannelix.liangchenbufu.retrofit.result.PinjiaResult;

import java.util.ArrayList;
import java.util.List;

public class PinjiaYesAdapter extends RecyclerView.Adapter<PinjiaYesAdapter.MyViewHodler> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null, because both the constructor and refreshAdapter put an empty list in place of
     * null, so getItemCount can call size() without a check.
     */
    private List<PinjiaResult.Good> goodslist;

    public PinjiaYesAdapter(Context mContext,List<PinjiaResult.Good> goodslist) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<PinjiaResult.Good> goodslist1) {
        if (goodslist1 != null) {
            this.goodslist = goodslist1;
        } else {
            this.goodslist = new ArrayList<>();
        }
        // Every row is redrawn, because the whole list reference has changed and no per-item
        // difference is worked out.
        notifyDataSetChanged();
    }

    @Override
    public PinjiaYesAdapter.MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler=new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_pinjia_yes_item,
                parent,false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(PinjiaYesAdapter.MyViewHodler holder, int position) {
        final PinjiaResult.Good good = goodslist.get(position);
        // The row container and the right-hand icon are made visible on every bind, because
        // holders are reused across positions.
        holder.rl_parent.setVisibility(View.VISIBLE);
        holder.iv_right_icon.setVisibility(View.VISIBLE);
        // The order number sits between a fixed label and a fixed suffix, and the add time follows
        // its own label.
        holder.tv_goods.setText(good.getTitle());
        holder.tv_num.setText("订单排号："+good.getOrdernum()+"号");
        holder.tv_detail.setText(good.getState());
        holder.tv_text.setText("订单状态：");
        holder.tv_time.setText("订单时间："+good.getAddtime());
        // Loading through the application context ties the image request to the application rather
        // than to the context the adapter was given.
        Glide.with(mContext.getApplicationContext()).load(good.getThumb()).into(holder.iv_icon);
        // The listener is built anew on each bind and captures the final good, so a reused row
        // opens the item it now shows.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mContext,TYGNewGoodsDetailActivity.class);
                intent.putExtra("com.lannelix.uploadtype","0");
                // The goods id is sent as a String by joining it with an empty string, so an id of
                // 42 becomes "42".
                intent.putExtra("com.lannelix.goodActivity.goodsid",good.getGoodsid()+"");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodslist.size();
    }

    /**
     * Holds the row's child views, which are found by id once when the row is inflated.
     */
    public class MyViewHodler extends RecyclerView.ViewHolder{

        private  ImageView iv_icon;
        private  final TextView tv_goods;
        private  final TextView tv_num;
        private  final TextView tv_time;
        private  final TextView tv_detail;
        private  final ImageView iv_right_icon;
        private  final RelativeLayout rl_parent;
        private  final TextView tv_text;

        public MyViewHodler(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_goods = (TextView) itemView.findViewById(R.id.tv_goods);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            iv_right_icon = (ImageView) itemView.findViewById(R.id.iv_right_icon);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
