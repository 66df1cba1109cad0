/*
 * Shows a fixed list of five rows using the shop-owner row layout. Binding only hides the date
 * header on the first row and sets no text and no nested adapter.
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

public class MyDzLeijiAdapter extends RecyclerView.Adapter<MyDzLeijiAdapter.MyViewHodler> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public MyDzLeijiAdapter(Context context) {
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
        // The first row hides its date header and every other row shows it. Both branches are set
        // because holders are reused.
        if (position == 0) {
            holder.tv_date.setVisibility(View.GONE);
        } else {
            holder.tv_date.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The constant count means the rows do not depend on any data.
        return 5;
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        private final TextView tv_date;
        private RecyclerView recyclerview;

        /**
         * Each inflated row gives its nested list a vertical layout manager once and turns off its
         * focus.
         */
        public MyViewHodler(View itemView) {
            super(itemView);
            tv_date = ((TextView) itemView.findViewById(R.id.tv_date));
            recyclerview = ((RecyclerView) itemView.findViewById(R.id.recyclerview));
            recyclerview.setFocusable(false);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }
}
