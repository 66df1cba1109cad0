/*
 * Lists DzShouYiDetail records in a RecyclerView with an avatar loaded through Glide, the
 * username, the count, and the profile value shown as an amount. Only the first row shows view_top
 * and a header line containing the money total passed to the constructor; other rows hide both.
 * refreshAdapter replaces the records and redraws, while money stays as constructed.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * des 高客收益
 */

public class GkShoppingAdapter extends RecyclerView.Adapter<GkShoppingAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    /**
     * The total shown in the first row's header. Only the constructor sets it.
     */
    private String money;

    public GkShoppingAdapter(Context mContext, List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList, String money) {
        this.mContext = mContext;
        this.money = money;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        // A null list is stored as an empty list, so getItemCount and binding have no null case to
        // handle.
        if (dzShouYiDetailList != null) {
            this.dzShouYiDetailList = dzShouYiDetailList;
        } else {
            this.dzShouYiDetailList = new ArrayList<>();
        }
    }

    /**
     * Replaces the records (null becomes empty) and rebinds every row. The money total is left as
     * it was.
     */
    public void refreshAdapter(List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList) {
        if (dzShouYiDetailList != null) {
            this.dzShouYiDetailList = dzShouYiDetailList;
        } else {
            this.dzShouYiDetailList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but left unattached, so the XML layout params
        // apply and the RecyclerView adds the view.
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_gkshopping_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DzShouYiDetailResult.DzShouYiDetail dzShouYiDetail = dzShouYiDetailList.get(position);
        // The header is shown at position 0 and hidden elsewhere. Both states are set explicitly
        // because a reused holder may come from the other case. For example, money "8" shows
        // "累计收益：8元" only on the first row.
        switch (position) {
            case 0:
                holder.view_top.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_top, View.VISIBLE);
                holder.tv_allsy.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_allsy, View.VISIBLE);
                holder.tv_allsy.setText("累计收益：" + money + "元");
                break;
            default:
                holder.view_top.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.view_top, View.GONE);
                holder.tv_allsy.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_allsy, View.GONE);
                break;
        }
        // Record fields are bound after the switch, for every position. The amount gets a ¥ prefix
        // as well as a 元 suffix, so a profile of 3.2 shows "¥3.2元".
        Glide.with(mContext).load(dzShouYiDetail.getAvatar()).into(holder.cv_head);
        holder.tv_name.setText(dzShouYiDetail.getUsername());
        holder.tv_gml.setText(dzShouYiDetail.getCount());
        holder.tv_mysy.setText("¥" + dzShouYiDetail.getProfile() + "元");
    }

    @Override
    public int getItemCount() {
        return dzShouYiDetailList.size();
    }

    /**
     * Caches the row's views once per inflation so each bind only sets their content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_allsy;
        private View view_top;
        private CircleImageView cv_head;
        private TextView tv_name, tv_gml, tv_mysy;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_allsy = (TextView) itemView.findViewById(R.id.tv_allsy);
            view_top = (View) itemView.findViewById(R.id.view_top);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_gml = (TextView) itemView.findViewById(R.id.tv_gml);
            tv_mysy = (TextView) itemView.findViewById(R.id.tv_mysy);
        }

    }
}
