/*
 * Shows a fixed list of five rows using the shop-owner row layout. Each row holds a nested
 * DzYujiItemAdapter list whose layout manager refuses vertical scrolling, so only the outer list
 * scrolls. Binding also hides the date header on the first row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

public class MyDzYujiAdapter extends RecyclerView.Adapter<MyDzYujiAdapter.MyViewHodler> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public MyDzYujiAdapter(Context context) {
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
        // Only position 0 hides the date header. Both branches are set so reused holders are
        // reset.
        if (position == 0) {
            holder.tv_date.setVisibility(View.GONE);
        } else {
            holder.tv_date.setVisibility(View.VISIBLE);
        }
        // A new nested adapter replaces the reused holder's old one on every bind. It receives
        // only the context and no row data.
        DzYujiItemAdapter dzYujiItemAdapter = new DzYujiItemAdapter(mContext);
        holder.recyclerview.setAdapter(dzYujiItemAdapter);
    }

    @Override
    public int getItemCount() {
        // The constant count means five rows are always shown, whatever the data.
        return 5;
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private RecyclerView recyclerview;

        /**
         * Runs once per inflated row, so the layout manager and focus setting are applied a single
         * time for each nested list.
         */
        public MyViewHodler(View itemView) {
            super(itemView);
            tv_date = ((TextView) itemView.findViewById(R.id.tv_date));
            recyclerview = ((RecyclerView) itemView.findViewById(R.id.recyclerview));
            recyclerview.setFocusable(false);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    //禁止RecyclerView的滑动功能
                    return false;
                }
            });
        }
    }
}
