/*
 * Renders five fixed date sections, each a hrz_activity_mydz_item row wrapping a nested vertical
 * RecyclerView backed by a fresh FsYujiItemAdapter. Nothing here is data-driven: the count is a
 * constant and the inner adapter gets only the context. The first section hides its date header.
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

public class FSFsYujiAdapter extends RecyclerView.Adapter<FSFsYujiAdapter.MyViewHodler> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    public FSFsYujiAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_mydz_item, parent, false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {

        // Position 0 hides its date and positions 1 through 4 show it; visibility is reset on each
        // bind since holders get reused.
        if (position == 0) {
            holder.tv_date.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.GONE);
        } else {
            holder.tv_date.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.VISIBLE);
        }
        // Created anew on each bind from the context alone, so all five sections show identical
        // inner content.
        FsYujiItemAdapter fsYujiItemAdapter = new FsYujiItemAdapter(mContext);
        holder.recyclerview.setAdapter(fsYujiItemAdapter);
    }

    @Override
    public int getItemCount() {
        // A constant five sections, with no backing list.
        return 5;
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private RecyclerView recyclerview;

        public MyViewHodler(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            // The nested list is made non-focusable and given a vertical LinearLayoutManager once
            // per holder, so a rebind replaces only its adapter.
            recyclerview.setFocusable(false);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }
}
