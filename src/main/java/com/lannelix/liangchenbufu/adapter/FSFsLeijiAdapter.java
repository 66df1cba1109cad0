/*
 * Renders a fixed five date sections, each a hrz_activity_mydz_item row holding a nested vertical
 * RecyclerView filled by a new FsLeijiItemAdapter. The adapter holds no data of its own. The
 * section count and the inner content depend only on the context, and the first section hides its
 * date header.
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

public class FSFsLeijiAdapter extends RecyclerView.Adapter<FSFsLeijiAdapter.MyViewHodler> {
    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    public FSFsLeijiAdapter(Context context) {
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

        // Only position 0 hides the date; positions 1 through 4 show it, and both branches set
        // visibility because holders are recycled.
        if (position == 0) {
            holder.tv_date.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.GONE);
        } else {
            holder.tv_date.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.VISIBLE);
        }
        // A new inner adapter on each bind; it takes only the context, so every section gets the
        // same content.
        FsLeijiItemAdapter fsLeijiItemAdapter = new FsLeijiItemAdapter(mContext);
        holder.recyclerview.setAdapter(fsLeijiItemAdapter);
    }

    @Override
    public int getItemCount() {
        // Always five sections, independent of any data.
        return 5;
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        private final TextView tv_date;
        private RecyclerView recyclerview;

        public MyViewHodler(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            // The nested list is set up once, when the holder is created, as non-focusable with
            // its own vertical LinearLayoutManager, so a bind only has to swap its adapter.
            recyclerview.setFocusable(false);
            recyclerview.setOnClickListener(null);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }
}
