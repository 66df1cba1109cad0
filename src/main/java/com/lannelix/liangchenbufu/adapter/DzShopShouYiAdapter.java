/*
 * Lists DzShouYiDetailResult.DzShouYiDetail entries using the same hrz_dzshopshouyi_item layout as
 * DzNewProfileAdapter. Each row shows a one-based rank, the avatar, the add time, the username and
 * the profit as "+<profile>元". The constructor and refreshAdapter put an empty list in place of
 * null, and refreshAdapter rebinds all rows.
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
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DzShopShouYiAdapter extends RecyclerView.Adapter<DzShopShouYiAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept by reference and never null after construction. Each bind reads it directly.
     */
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;

    public DzShopShouYiAdapter(Context context, List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (dzShouYiDetailList != null) {
            this.dzShouYiDetailList = dzShouYiDetailList;
        } else {
            this.dzShouYiDetailList = new ArrayList<>();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_dzshopshouyi_item, parent, false));
        return myViewHolder;
    }

    /**
     * Replaces the list, with null becoming an empty one, then rebinds every visible row.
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
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DzShouYiDetailResult.DzShouYiDetail dzShouYiDetail = dzShouYiDetailList.get(position);
        // Glide is given the adapter's own context here, not the application context, so the load
        // follows that context's lifecycle.
        Glide.with(mContext).load(dzShouYiDetail.getAvatar()).into(holder.cv_head);
        holder.tv_date.setText(dzShouYiDetail.getAddtime());
        // A profile of 3.2 displays as "+3.2元".
        holder.tv_money.setText("+"+dzShouYiDetail.getProfile()+"元");
        holder.tv_detail.setText(dzShouYiDetail.getUsername());
        // position + 1 is added before the string is joined, so position 0 shows "1" and not "01".
        holder.tv_num.setText(position+1+"");
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, 0 for the empty fallback list.
        return dzShouYiDetailList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_num,tv_date, tv_detail,tv_money;
        CircleImageView cv_head;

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
