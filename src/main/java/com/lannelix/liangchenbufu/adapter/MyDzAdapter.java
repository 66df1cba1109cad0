/*
 * Lists shop-owner profile entries (DianpuResult.Profile). Each row has a date header and a nested
 * vertical list that DzLeijiItemAdapter fills with that single profile. A null list becomes an
 * empty one, and refreshAdapter swaps the list and redraws every row.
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
import com.lannelix.liangchenbufu.retrofit.result.DianpuResult;

import java.util.ArrayList;
import java.util.List;

public class MyDzAdapter extends RecyclerView.Adapter<MyDzAdapter.MyViewHodler> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DianpuResult.Profile> profileList;

    public MyDzAdapter(Context context, List<DianpuResult.Profile> profileList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (profileList != null) {
            this.profileList = profileList;
        } else {
            this.profileList = new ArrayList<>();
        }
    }

    /**
     * Same null rule as the constructor, followed by a full rebind of the visible rows.
     */
    public void refreshAdapter(List<DianpuResult.Profile> profileList) {
        if (profileList != null) {
            this.profileList = profileList;
        } else {
            this.profileList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_mydz_item, parent, false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {
        DianpuResult.Profile profile = profileList.get(position);
        // Only the first row hides its date header. Setting both branches makes sure a reused
        // holder gets the right visibility.
        if (position == 0) {
            holder.tv_date.setVisibility(View.GONE);
        } else {
            holder.tv_date.setVisibility(View.VISIBLE);
        }
        // The text is set even on the first row, where the header stays hidden.
        holder.tv_date.setText(profile.getAddtime());
        // A new nested adapter is built on every bind. It receives only this row's profile.
        List<DianpuResult.Profile> rowList = new ArrayList<>();
        rowList.add(profile);
        DzLeijiItemAdapter dzLeijiItemAdapter = new DzLeijiItemAdapter(mContext, rowList);
        holder.recyclerview.setAdapter(dzLeijiItemAdapter);
    }

    @Override
    public int getItemCount() {
        // One outer row per profile, so an empty list shows nothing.
        return profileList.size();
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        private final TextView tv_date;
        private RecyclerView recyclerview;

        /**
         * Runs once per inflated row. The nested list gets its layout manager here rather than on
         * every bind.
         */
        public MyViewHodler(View itemView) {
            super(itemView);
            tv_date = ((TextView) itemView.findViewById(R.id.tv_date));
            recyclerview = ((RecyclerView) itemView.findViewById(R.id.recyclerview));
            // Keeps the nested list from taking focus away from the outer list.
            recyclerview.setFocusable(false);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }
}
