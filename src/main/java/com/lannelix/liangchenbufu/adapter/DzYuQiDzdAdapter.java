/*
 * Lists DzDzdYuQiSyResult.Profile records as hrz_activity_gkshop_item rows in a RecyclerView, each
 * with a round avatar loaded by Glide, user name, sale count, money and time. Only the first row
 * also shows a header block: view_top plus a total line built from the title string given to the
 * constructor. The list is the shared state for getItemCount and onBindViewHolder; refreshAdapter
 * swaps it and redraws, and a null list becomes empty. Every visibility change is also passed to
 * VdsAgent with the same view and value.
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
import com.lannelix.liangchenbufu.retrofit.result.DzDzdYuQiSyResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DzYuQiDzdAdapter extends RecyclerView.Adapter<DzYuQiDzdAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DzDzdYuQiSyResult.Profile> profileList;
    /**
     * Set only by the constructor; refreshAdapter changes the rows but leaves this header text as
     * it was.
     */
    private String title;

    public DzYuQiDzdAdapter(Context mContext, List<DzDzdYuQiSyResult.Profile> profileList, String title) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.title = title;
        // Null is replaced by an empty list so getItemCount returns 0 instead of throwing.
        if (profileList != null) {
            this.profileList = profileList;
        } else {
            this.profileList = new ArrayList<>();
        }
    }

    /**
     * Keeps the new list by reference and calls notifyDataSetChanged, so every visible row is
     * rebound.
     */
    public void refreshAdapter(List<DzDzdYuQiSyResult.Profile> profiles) {
        if (profiles != null) {
            this.profileList = profiles;
        } else {
            this.profileList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public DzYuQiDzdAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row layout inflated without attaching, as RecyclerView adds the row to parent itself.
        MyViewHolder viewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_gkshop_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DzDzdYuQiSyResult.Profile profile = profileList.get(position);
        // The header depends only on position: with three profiles, the total appears above row 0
        // and rows 1 and 2 are plain.
        switch (position) {
            case 0:
                holder.view_top.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_top, View.VISIBLE);
                holder.tv_allsy.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_allsy, View.VISIBLE);
                // The title is placed between a fixed label and the 元 unit, e.g. title "25.00"
                // yields the label followed by "25.00元".
                holder.tv_allsy.setText("店铺服务费预期收益：" + title + "元");
                Glide.with(mContext).load(profile.getAvatar()).into(holder.cv_head);
                holder.tv_name.setText(profile.getUsername());
                holder.tv_gml.setText(profile.getSaleCount());
                holder.tv_mysy.setText(profile.getMoney());
                holder.tv_date.setText(profile.getAddtime());
                break;
            default:
                // Hiding must be explicit because RecyclerView reuses holders: a holder that last
                // showed row 0 would otherwise keep its header at a later position.
                holder.view_top.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.view_top, View.GONE);
                holder.tv_allsy.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_allsy, View.GONE);

                // The avatar, name, sale count, money and time bindings match the position 0
                // branch; only the header differs.
                Glide.with(mContext).load(profile.getAvatar()).into(holder.cv_head);
                holder.tv_name.setText(profile.getUsername());
                holder.tv_gml.setText(profile.getSaleCount());
                holder.tv_mysy.setText(profile.getMoney());
                holder.tv_date.setText(profile.getAddtime());
                break;
        }


    }

    @Override
    public int getItemCount() {
        // Equals the list size; with an empty list there are no rows, so the header is not shown
        // either.
        return profileList.size();
    }

    /**
     * Caches one row's views at creation so binding does not search the view tree again.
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
