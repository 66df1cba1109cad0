/*
 * Shows each goods entry as a row holding its own two-column grid RecyclerView. Each holder sets
 * up its grid once, and each bind hands a one-item list to a new TygSonAdapter. refreshAdapter
 * swaps the list, using an empty one for null, and calls notifyDataSetChanged to rebind the rows.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.TygResult;

import java.util.ArrayList;
import java.util.List;

public class TygAdapter extends RecyclerView.Adapter<TygAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null after construction or refreshAdapter, so getItemCount can size it directly.
     */
    private List<TygResult.AllGoods> alllistList;

    public TygAdapter(Context mContext, List<TygResult.AllGoods> alllistList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (alllistList != null) {
            this.alllistList = alllistList;
        } else {
            this.alllistList = new ArrayList<>();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_tyg_item, parent, false));
        return holder;
    }

    public void refreshAdapter(List<TygResult.AllGoods> alllistList) {
        if (alllistList != null) {
            this.alllistList = alllistList;
        } else {
            this.alllistList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A fresh child adapter is built on every bind, and it is given only the item at
        // position.
        List<TygResult.AllGoods> rowList = new ArrayList<>();
        rowList.add(alllistList.get(position));
        final TygSonAdapter tygSonAdapter = new TygSonAdapter(mContext, rowList);
        holder.recyclerview.setAdapter(tygSonAdapter);
        tygSonAdapter.refreshAdapter(rowList);
    }

    @Override
    public int getItemCount() {
        return alllistList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerview;
        public MyViewHolder(View itemView) {
            super(itemView);
            recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);

            // Two columns per row. The layout manager is created once per holder, not on each
            // bind.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            gridLayoutManager.setSmoothScrollbarEnabled(false);
            // Auto-measure lets the inner grid take the height of its content inside the outer
            // row.
            gridLayoutManager.setAutoMeasureEnabled(true);
            recyclerview.setLayoutManager(gridLayoutManager);
            recyclerview.setHasFixedSize(true);
            // With nested scrolling and focus turned off, the inner grid neither scrolls on its
            // own nor takes focus, which leaves scrolling to the outer list.
            recyclerview.setNestedScrollingEnabled(false);
            recyclerview.setFocusable(false);

        }
    }
}
