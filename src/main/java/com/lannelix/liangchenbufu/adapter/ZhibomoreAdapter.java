/*
 * A RecyclerView adapter that always reports exactly one row, inflated from
 * hrz_activity_zhibomore_item, and holds no list data. Binding only attaches a click listener to
 * that row's rl_parent, and the listener passes the tap to the VdsAgent instrumentation hook.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;

public class ZhibomoreAdapter extends RecyclerView.Adapter<ZhibomoreAdapter.MyViewHolder> {

    public LayoutInflater mLayoutInflater;
    public Context mContext;

    public ZhibomoreAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_zhibomore_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so onBindViewHolder is only called with position 0 and onCreateViewHolder
        // creates at most one holder at a time.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rl_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            // rl_parent is cast to LinearLayout, so the inflated layout must hold a LinearLayout
            // under that id, or the cast throws ClassCastException.
            rl_parent= (LinearLayout) itemView.findViewById(R.id.rl_parent);
        }
    }
}
