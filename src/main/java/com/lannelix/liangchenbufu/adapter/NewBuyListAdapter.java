/*
 * Lists bought goods in a RecyclerView, each row showing a center-cropped image, the title, the
 * add time, the price and a count derived from the item's profile value. The list comes from the
 * constructor or from refreshAdapter, and both turn null into an empty list. It is read only while
 * rows are bound.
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
import com.lannelix.liangchenbufu.Bean.NewBuyListBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.GlideUtil;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.ArrayList;
import java.util.List;

public class NewBuyListAdapter extends RecyclerView.Adapter<NewBuyListAdapter.MyViewHolder> {
    private Context mContext;
    List<NewBuyListBean.Goods> goodsList;
    private LayoutInflater mLayoutInflater;

    public NewBuyListAdapter(Context mContext, List<NewBuyListBean.Goods> list) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        if (list == null) {
            goodsList = new ArrayList<>();
        } else {
            goodsList = list;
        }
    }

    /**
     * Replaces the list and redraws every row; null is stored as an empty list, so getItemCount
     * never sees null.
     */
    public void refreshAdapter(List<NewBuyListBean.Goods> goodsList) {
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_newbuylist_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NewBuyListBean.Goods goods = goodsList.get(position);
        // Loading into a recycled ImageView through Glide replaces any earlier load for that view,
        // so the previous item's image does not land in this row.
        Glide.with(mContext).load(goods.thumb).apply(GlideUtil.setCenterCrop()).into(holder.iv_bg);
        holder.tv_title.setText(goods.title);
        // Logs each bound title under Contant.TAG.
        Log.i(Contant.TAG, "titlte:" + goods.title);
        holder.tv_time.setText(goods.addtime);
        // The profile value goes through TransUtil.getHdNum and then gets the literal suffix "个".
        // The price below is shown as given, with nothing added.
        holder.tv_fanli.setText(TransUtil.getHdNum(goods.profile) + "个");
        holder.tv_money.setText(goods.price);

    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Looks up the row views once per holder, so binding only sets text and images.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent;
        ImageView iv_bg;
        TextView tv_title;
        TextView tv_time;
        TextView tv_money;
        TextView tv_fanli;
        TextView tv_yuji;

        public MyViewHolder(View view) {
            super(view);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_fanli = (TextView) view.findViewById(R.id.tv_fanli);
            tv_yuji = (TextView) view.findViewById(R.id.tv_yuji);

        }
    }
}
