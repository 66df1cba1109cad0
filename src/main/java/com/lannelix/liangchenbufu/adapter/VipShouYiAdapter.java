/*
 * Lists HgShouYiResult.Trade records in a RecyclerView, with each record's type choosing the row
 * form. Rows of type "parent" show only the tv_all text; all other rows show an avatar, time, a
 * "+profile元" amount, a user name and an index inside rl_parent. Each row inflates
 * hrz_vipshouyi_item. The list is held by reference, replaced through refreshAdapter, and never
 * null, because null input is turned into an empty list.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.result.HgShouYiResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VipShouYiAdapter extends RecyclerView.Adapter<VipShouYiAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself, never null after the constructor or refreshAdapter; getItemCount
     * and onBindViewHolder read it directly.
     */
    private List<HgShouYiResult.Trade> dzShouYiDetailList;
    private LayoutInflater mLayoutInflater;
    private int i = 0;

    public VipShouYiAdapter(Context mContext, List<HgShouYiResult.Trade> dzShouYiDetailList) {
        this.mContext = mContext;
        mLayoutInflater =LayoutInflater.from(mContext);
        if (dzShouYiDetailList != null) {
            this.dzShouYiDetailList = dzShouYiDetailList;
        }else {
            this.dzShouYiDetailList = new ArrayList<>();
        }
    }

    @Override
    public VipShouYiAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VipShouYiAdapter.MyViewHolder holder = new VipShouYiAdapter.MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_vipshouyi_item, parent, false));
        return holder;
    }

    /**
     * Swaps in the new list, logs its size under Contant.TAG, then rebinds every row with
     * notifyDataSetChanged.
     */
    public void refreshAdapter(List<HgShouYiResult.Trade> dzShouYiDetailList) {
        if (dzShouYiDetailList != null) {
            this.dzShouYiDetailList = dzShouYiDetailList;
        }else {
            this.dzShouYiDetailList = new ArrayList<>();
        }

        Log.i(Contant.TAG, "私人订制大小：\t" + this.dzShouYiDetailList.size());
        this.notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HgShouYiResult.Trade dzShouYiDetail = dzShouYiDetailList.get(position);
        // The type match is exact and case-sensitive, so only "parent" gives the text-only form;
        // each branch sets all three visibilities so a recycled holder switches cleanly between
        // the two forms.
        if (dzShouYiDetail.getType().equals("parent")) {
            holder.tv_all.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_all, View.VISIBLE);
        holder.tv_num.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_num, View.GONE);
            holder.rl_parent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_parent, View.GONE);
        } else {
            holder.tv_all.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_all, View.GONE);
            holder.tv_num.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_num, View.VISIBLE);
            holder.rl_parent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_parent, View.VISIBLE);
            // The avatar goes into a CircleImageView through Glide, which replaces any load still
            // pending on the recycled view.
            Glide.with(mContext).load(dzShouYiDetail.getAvatar()).into(holder.cv_head);
                    holder.tv_date.setText(dzShouYiDetail.getAddtime());
                    // Amount text wraps the raw profile string, e.g. "12.50" is shown as
                    // "+12.50元".
                    holder.tv_money.setText("+"+dzShouYiDetail.getProfile()+"元");
                    holder.tv_detail.setText(dzShouYiDetail.getUsername());
                    holder.tv_num.setText(dzShouYiDetail.getIndex());
        }
        // tv_all gets its text for every row, though it is visible only in "parent" rows.
        holder.tv_all.setText(dzShouYiDetail.getText());
    }

    @Override
    public int getItemCount() {
        return dzShouYiDetailList.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num;
        CircleImageView cv_head;
        TextView tv_date;
        TextView tv_detail;
        TextView tv_money;
        TextView tv_all;
        RelativeLayout rl_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_all = (TextView) itemView.findViewById(R.id.tv_all);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
    }
}
