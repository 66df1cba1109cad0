/*
 * Shows a fixed list of five rows, each holding a nested vertical RecyclerView. Every bind gives
 * that nested list a new HgYujiItemAdapter, which has five rows of its own, and hides the date
 * label only on the first row. No data list is involved.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;

/**
 * 粉丝预计分成
 */

public class HgFsYujiAdapter extends RecyclerView.Adapter<HgFsYujiAdapter.MyViewHodler> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HgFsYujiAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_mydz_item, parent, false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {
        // Visibility is set in both branches because holders are recycled. A holder that first
        // bound position 0 and is later reused for position 3 would otherwise keep its date
        // hidden.
        if(position==0){
            holder.tv_date.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.GONE);
        }else{
            holder.tv_date.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.VISIBLE);
        }
        // A new inner adapter is created on every bind, so each outer row shows the inner
        // adapter's five rows.
        HgYujiItemAdapter mHgYujiItemAdapter=new HgYujiItemAdapter(mContext);
        holder.recyclerview.setAdapter(mHgYujiItemAdapter);
    }

    @Override
    public int getItemCount() {
        // The row count is always five and does not depend on any data.
        return 5;
    }


    public class MyViewHodler extends RecyclerView.ViewHolder {
        private RecyclerView recyclerview;
        private TextView tv_date;

        public MyViewHodler(View itemView) {
            super(itemView);
            tv_date= (TextView) itemView.findViewById(R.id.tv_date);
            recyclerview= (RecyclerView) itemView.findViewById(R.id.recyclerview);
            // The layout manager is attached once per holder, in the constructor, not on every
            // bind. setFocusable(false) stops the nested list from taking focus.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerview.setFocusable(false);
            recyclerview.setLayoutManager(layoutManager);//挨个排列

        }
    }
}
