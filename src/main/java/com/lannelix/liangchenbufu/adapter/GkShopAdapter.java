/*
 * Lists DzShouYiDetail records in a RecyclerView, one row each. A row shows an avatar loaded
 * through Glide, the username, the count, the profile value with 元 appended, and the add time. The
 * first row also shows view_top and a total line built from the title string given to the
 * constructor, while later rows hide both. The records come from the constructor and are replaced
 * through refreshAdapter, but no method here changes title.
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

/**
 * des 高客--店铺收益
 */

public class GkShopAdapter extends RecyclerView.Adapter<GkShopAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    /**
     * The total placed in the first row's header text. It is set only in the constructor.
     */
    private String title;

    public GkShopAdapter(Context mContext, List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList, String title) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.title=title;
        // A null list is replaced by an empty one, so the adapter starts with zero rows.
        if (dzShouYiDetailList != null) {
            this.dzShouYiDetailList = dzShouYiDetailList;
        } else {
            this.dzShouYiDetailList = new ArrayList<>();
        }
    }

    /**
     * Swaps in the new records (null becomes empty) and rebinds all rows. The header total stays
     * the constructor's title.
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
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_gkshop_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DzShouYiDetailResult.DzShouYiDetail dzShouYiDetail = dzShouYiDetailList.get(position);
        // Position 0 shows the header and the total, and every other position hides them. This
        // matters because a holder bound at row 0 can be recycled for a later row. For example, a
        // title of "12.5" gives "店中店累计收益：12.5元" on the first row only.
        switch (position) {
            case 0:
                holder.view_top.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_top, View.VISIBLE);
                holder.tv_allsy.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_allsy, View.VISIBLE);
                holder.tv_allsy.setText("店中店累计收益：" + title + "元");
                Glide.with(mContext).load(dzShouYiDetail.getAvatar()).into(holder.cv_head);
                holder.tv_name.setText(dzShouYiDetail.getUsername());
                holder.tv_gml.setText(dzShouYiDetail.getCount());
                holder.tv_mysy.setText(dzShouYiDetail.getProfile() + "元");
                holder.tv_date.setText(dzShouYiDetail.getAddtime());
                break;
            // Binds the same record fields as case 0, without the header.
            default:
                holder.view_top.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.view_top, View.GONE);
                holder.tv_allsy.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_allsy, View.GONE);
                Glide.with(mContext).load(dzShouYiDetail.getAvatar()).into(holder.cv_head);
                holder.tv_name.setText(dzShouYiDetail.getUsername());
                holder.tv_gml.setText(dzShouYiDetail.getCount());
                holder.tv_mysy.setText(dzShouYiDetail.getProfile() + "元");
                holder.tv_date.setText(dzShouYiDetail.getAddtime());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dzShouYiDetailList.size();
    }

    /**
     * Child views are found once per inflated row and reused on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_allsy;
        private View view_top;
        private CircleImageView cv_head;
        private TextView tv_name, tv_gml, tv_mysy, tv_date;
        private LinearLayout ll_detail;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_allsy = (TextView) itemView.findViewById(R.id.tv_allsy);
            view_top = (View) itemView.findViewById(R.id.view_top);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_gml = (TextView) itemView.findViewById(R.id.tv_gml);
            tv_mysy = (TextView) itemView.findViewById(R.id.tv_mysy);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            ll_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
        }

    }
}
