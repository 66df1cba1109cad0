/*
 * Lists DzYuQiShopResult.Profile records as numbered hrz_dzshopshouyi_item rows, each with an
 * avatar loaded through Glide, a time, the user name and a signed money amount. The number on each
 * row comes from its position, not from the data. One list, held by reference, feeds getItemCount
 * and onBindViewHolder; the constructor and refreshAdapter store null as an empty list, and
 * refreshAdapter then redraws all rows.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.DzYuQiShopResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DzYuQiShopShouYiAdapter extends RecyclerView.Adapter<DzYuQiShopShouYiAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DzYuQiShopResult.Profile> profileList;

    public DzYuQiShopShouYiAdapter(Context mContext, List<DzYuQiShopResult.Profile> profileList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Storing an empty list for null means getItemCount yields 0 instead of throwing.
        if (profileList != null) {
            this.profileList = profileList;
        } else {
            this.profileList = new ArrayList<>();
        }
    }

    @Override
    public DzYuQiShopShouYiAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_dzshopshouyi_item, parent, false));
        return viewHolder;
    }

    /**
     * Swaps the shared list and calls notifyDataSetChanged so every visible row is rebound.
     */
    public void refreshAdapter(List<DzYuQiShopResult.Profile> profileList) {
        if (profileList != null) {
            this.profileList = profileList;
        } else {
            this.profileList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(DzYuQiShopShouYiAdapter.MyViewHolder holder, int position) {
        DzYuQiShopResult.Profile dzShouYiDetail = profileList.get(position);
        Glide.with(mContext).load(dzShouYiDetail.getAvatar()).into(holder.cv_head);
        holder.tv_date.setText(dzShouYiDetail.getAddtime());
        // The money value gets a leading plus sign and the 元 unit, e.g. "12.5" is shown as
        // "+12.5元".
        holder.tv_money.setText("+" + dzShouYiDetail.getMoney() + "元");
        holder.tv_detail.setText(dzShouYiDetail.getUsername());
        // The rank is one-based, so position 0 shows "1"; appending "" turns the int into a
        // String, so setText shows the number rather than reading it as a resource id.
        holder.tv_num.setText((position + 1) + "");

    }

    @Override
    public int getItemCount() {
        return profileList.size();
    }

    /**
     * Fields are package-private and set once from the inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num;
        CircleImageView cv_head;
        TextView tv_date;
        TextView tv_detail;
        TextView tv_money;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            cv_head = itemView.findViewById(R.id.cv_head);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_money = itemView.findViewById(R.id.tv_money);
        }

    }
}
