/*
 * Binds a list of NewBuyListBean.Goods into RecyclerView rows inflated from
 * lcbf_activity_newbuylistfail_item, one row per list entry. The constructor and refreshAdapter
 * both store the caller's list, or an empty list when given null, so getItemCount and
 * onBindViewHolder never meet a null list. refreshAdapter then asks the RecyclerView to rebind
 * every row. MyViewHolder looks up the row's views once, and onBindViewHolder picks one of two
 * layouts for each row from the goods' shoufa value.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.Bean.NewBuyListBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买后未返或者部分返的列表
 */

public class NewBuyListFailAdapter extends RecyclerView.Adapter<NewBuyListFailAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes to it reach
     * the screen only after refreshAdapter or another notify call.
     */
    List<NewBuyListBean.Goods> goodsList;

    public NewBuyListFailAdapter(Context context, List<NewBuyListBean.Goods> goodsList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
    }

    public void refreshAdapter(List<NewBuyListBean.Goods> goodsList){
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        // notifyDataSetChanged rebinds every visible row, since no per-item change is reported.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_newbuylistfail_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position comes from the RecyclerView and stays below getItemCount, which is
        // goodsList.size().
        NewBuyListBean.Goods goods = goodsList.get(position);
        // The amount, price and date text are written for every row before the branch below
        // chooses which views show.
        holder.tv_fanli.setText(TransUtil.getHdNum(goods.profile) + "个");
        holder.tv_money.setText(goods.price);
        holder.tv_yuji.setText(goods.date);
        // shoufa must not be null, because a switch on a null String throws NullPointerException.
        switch (goods.shoufa) {
            // For "unsureness", tv_time shows the title, tv_title is cleared, and the Taobao
            // order-number line is shown in place of the price.
            case "unsureness":
                holder.tv_time.setText(goods.title);
                holder.tv_title.setText("");
                // Each branch gives every toggled view an explicit visibility because holders are
                // recycled, so a row bound in one branch may next be bound in the other. Each
                // setVisibility is followed by the matching VdsAgent.onSetViewVisibility call with
                // the same view and value.
                holder.tv_fanli.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_fanli, View.GONE);
                holder.tv_money.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_money, View.GONE);
                holder.tv_order.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_order, View.VISIBLE);
                holder.tv_fan_bg.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_fan_bg, View.GONE);
                holder.tv_order.setText("淘宝订单号："+goods.ordernum);
                break;
            // Any other shoufa value shows the add time and title together with the price, and
            // hides the order-number line.
            default:
                holder.tv_time.setText(goods.addtime);
                holder.tv_title.setText(goods.title);
                holder.tv_fanli.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_fanli, View.GONE);
                holder.tv_money.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_money, View.VISIBLE);
                holder.tv_fan_bg.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_fan_bg, View.GONE);
                holder.tv_order.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_order, View.GONE);
                break;
        }


    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id follows the slot rather than the goods in it.
        return position;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Finds the row's views by id once when the holder is created, so binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent;
        ImageView iv_bg;
        TextView tv_title;
        TextView tv_yuji;
        TextView tv_time;
        TextView tv_money;
        TextView tv_fanli;
        TextView tv_order;
        TextView tv_fan_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_yuji = (TextView) itemView.findViewById(R.id.tv_yuji);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_fanli = (TextView) itemView.findViewById(R.id.tv_fanli);
            tv_order = (TextView) itemView.findViewById(R.id.tv_order);
            tv_fan_bg = (TextView) itemView.findViewById(R.id.tv_fan_bg);
        }
    }
}
