/*
 * Lists DzShouYiDetailResult.DzShouYiDetail records as hrz_activity_dzyuqishop_item rows, each
 * with an avatar loaded through Glide into a CircleImageView, user name, count, profit value and
 * time. Only position 0 also shows view_top and a total line that joins a fixed label, the
 * constructor's title and the 元 unit. The adapter keeps one list, shared by getItemCount and
 * onBindViewHolder; refreshAdapter replaces it and calls notifyDataSetChanged, and null is stored
 * as an empty list. Every visibility change is also reported to VdsAgent.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DzYuQiShopAdapter extends RecyclerView.Adapter<DzYuQiShopAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    /**
     * Read only when position 0 is bound; no method other than the constructor changes it.
     */
    private String title;

    public DzYuQiShopAdapter(Context mContext, List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList, String title) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.title = title;
        // A null argument is turned into an empty list, so later size and get calls have an object
        // to work on.
        if (dzShouYiDetailList != null) {
            this.dzShouYiDetailList = dzShouYiDetailList;
        } else {
            this.dzShouYiDetailList = new ArrayList<>();
        }
    }

    /**
     * The parameter shadows the field, so the this prefix decides which one is assigned; the new
     * list is kept by reference.
     */
    public void refreshAdapter(List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList) {
        if (dzShouYiDetailList != null) {
            this.dzShouYiDetailList = dzShouYiDetailList;
        } else {
            this.dzShouYiDetailList = new ArrayList<>();
        }
        // Rebinds all rows, which also rebuilds the header on row 0 from the new first item.
        notifyDataSetChanged();
    }

    @Override
    public DzYuQiShopAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to parent here; the RecyclerView adds the inflated row when it lays it out.
        MyViewHolder viewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_dzyuqishop_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DzShouYiDetailResult.DzShouYiDetail dzShouYiDetail = dzShouYiDetailList.get(position);
        // The branch is chosen only by index, e.g. position 0 shows the header and positions 1 and
        // up hide it.
        switch (position) {
            case 0:
                holder.view_top.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_top, View.VISIBLE);
                holder.tv_allsy.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_allsy, View.VISIBLE);
                // With title "8" the header reads the fixed label followed by "8元".
                holder.tv_allsy.setText("店中店收益：" + title + "元");
                Glide.with(mContext).load(dzShouYiDetail.getAvatar()).into(holder.cv_head);
                holder.tv_name.setText(dzShouYiDetail.getUsername());
                holder.tv_gml.setText(dzShouYiDetail.getCount());
                // The money column is filled from getProfile, not from a field named money.
                holder.tv_mysy.setText(dzShouYiDetail.getProfile());
                holder.tv_date.setText(dzShouYiDetail.getAddtime());
                break;
            default:
                // Rows after the first must hide both views, or a recycled holder that last showed
                // row 0 would still show the header.
                holder.view_top.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.view_top, View.GONE);
                holder.tv_allsy.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_allsy, View.GONE);

                // The same five bindings as the first branch, so all rows look alike apart from
                // the header.
                Glide.with(mContext).load(dzShouYiDetail.getAvatar()).into(holder.cv_head);
                holder.tv_name.setText(dzShouYiDetail.getUsername());
                holder.tv_gml.setText(dzShouYiDetail.getCount());
                holder.tv_mysy.setText(dzShouYiDetail.getProfile());
                holder.tv_date.setText(dzShouYiDetail.getAddtime());
                break;
        }


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list gives zero rows and no header.
        return dzShouYiDetailList.size();
    }

    /**
     * Looks up the row's views once at construction; ll_detail is found as well but is not used in
     * onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_allsy;
        private View view_top;
        private CircleImageView cv_head;
        private TextView tv_name;
        private TextView tv_gml;
        private TextView tv_mysy;
        private TextView tv_date;
        private LinearLayout ll_detail;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_allsy = itemView.findViewById(R.id.tv_allsy);
            view_top = itemView.findViewById(R.id.view_top);
            cv_head = itemView.findViewById(R.id.cv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_gml = itemView.findViewById(R.id.tv_gml);
            tv_mysy = itemView.findViewById(R.id.tv_mysy);
            tv_date = itemView.findViewById(R.id.tv_date);
            ll_detail = itemView.findViewById(R.id.ll_detail);
        }

    }
}
