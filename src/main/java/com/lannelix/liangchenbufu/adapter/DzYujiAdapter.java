/*
 * Shows a fixed five rows of hrz_activity_mydz_item, each holding a nested vertical RecyclerView
 * filled by its own DzYujiItemAdapter. No data list is involved: the row count is constant and
 * binding only toggles the date line, hiding it on the first row and showing it elsewhere, with
 * each toggle also reported to VdsAgent.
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

public class DzYujiAdapter extends RecyclerView.Adapter<DzYujiAdapter.MyViewHodler> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public DzYujiAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler viewHodler = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_mydz_item, parent, false));
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {
        // The else branch is needed because holders are reused; a holder that last showed row 0
        // would otherwise keep its date hidden.
        if (position == 0) {
            holder.tv_date.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.GONE);
        }else{
            holder.tv_date.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.VISIBLE);
        }
        // A new inner adapter is built on every bind and needs only the context.
        DzYujiItemAdapter dzYujiItemAdapter = new DzYujiItemAdapter(mContext);
        holder.recyclerview.setAdapter(dzYujiItemAdapter);
    }

    @Override
    public int getItemCount() {
        // Constant, so this list always has five rows whatever the data.
        return 5;
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private RecyclerView recyclerview;

        public MyViewHodler(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            recyclerview = itemView.findViewById(R.id.recyclerview);
            // Makes the inner list not focusable, so it does not take focus from the outer list.
            recyclerview.setFocusable(false);
            // Set once per holder, since the same holder and its inner list are reused across
            // binds.
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }


}
