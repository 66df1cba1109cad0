/*
 * Shows five fixed rows, each holding a nested RecyclerView that gets its own HgLeijiItemAdapter.
 * The nested list's layout manager is set once per holder, while its adapter is replaced on every
 * bind.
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

public class HgFsLeijiAdapter extends RecyclerView.Adapter<HgFsLeijiAdapter.MyViewHodler>  {


    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HgFsLeijiAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_mydz_item, parent, false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {
        // Only the first row hides its date; both branches set visibility because holders are
        // recycled.
        if (position == 0) {
            holder.tv_date.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.GONE);
        } else {
            holder.tv_date.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.VISIBLE);

        }
        // Creating a new inner adapter on each bind means a recycled row never keeps the previous
        // row's inner adapter.
        HgLeijiItemAdapter hgLeijiItemAdapter = new HgLeijiItemAdapter(mContext);
        holder.recyclerview.setAdapter(hgLeijiItemAdapter);

    }

    @Override
    public int getItemCount() {
        return 5;
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        private final TextView tv_date;
        private RecyclerView recyclerview;

        public MyViewHodler(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            // The nested list is made non-focusable and given a vertical LinearLayoutManager once,
            // here, so rebinding only has to swap its adapter.
            recyclerview.setFocusable(false);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

}
