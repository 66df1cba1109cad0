/*
 * Shows a list of YuQiSyDetailResult.Profile records in a RecyclerView, one lcbf_shouyi_item row
 * per record, with the reason, time, amount, title, an expected-time line and a Glide-loaded
 * thumbnail. The list given to the constructor or to refreshAdapter is the only data state, and
 * both getItemCount and onBindViewHolder read it. A null list is swapped for an empty one, so
 * neither method meets null. Tapping a row's rl_parent opens a screen through MeStartIntentUtil
 * with the key "shoufa" and that row's goods id.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.YuQiSyDetailResult;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.ArrayList;
import java.util.List;

public class DzYqShouYiAdapter extends RecyclerView.Adapter<DzYqShouYiAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Stored by reference, not copied, so this adapter and the caller share the same list object.
     */
    private List<YuQiSyDetailResult.Profile> yuQiSyDetailResultList;


    public DzYqShouYiAdapter(Context context, List<YuQiSyDetailResult.Profile> yuQiSyDetailResultList) {
        this.mContext = context;
        if (yuQiSyDetailResultList != null) {
            this.yuQiSyDetailResultList = yuQiSyDetailResultList;
        } else {
            this.yuQiSyDetailResultList = new ArrayList<>();
        }
        // Built once from the given context and reused by every onCreateViewHolder call.
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        MyViewHolder viewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_shouyi_item, parent, false));
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so row 3 reports id 3 and an item's id shifts when rows
        // are inserted or removed before it.
        return position;
    }

    @Override
    public int getItemCount() {
        return yuQiSyDetailResultList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Final because the click listener below captures it, so each row's listener keeps the
        // Profile that was bound at this position.
        final YuQiSyDetailResult.Profile shouYi = yuQiSyDetailResultList.get(position);

        holder.tv_detail.setText(shouYi.getReason());
        holder.tv_time.setText(shouYi.getAddtime());
        // The raw money value goes through TransUtil.getHdNum and gets the 个 unit appended.
        holder.tv_money.setText(TransUtil.getHdNum(shouYi.getMoney()) + "个");
        holder.tv_title.setText(shouYi.getTitle());
        // The fixed label is put in front of the getYuji value.
        holder.tv_yuji.setText("预计收获时间: " + shouYi.getYuji());
        Glide.with(mContext).load(shouYi.getThumb()).into(holder.thumb);

        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent first, then navigation runs.
                VdsAgent.onClick(this, v);
                MeStartIntentUtil.ProStartActivity(mContext, "shoufa", shouYi.getGoodsid());
            }
        });
    }


    /**
     * Replaces the backing list and redraws every row; null becomes an empty list, so getItemCount
     * then returns 0.
     */
    public void refreshAdapter(List<YuQiSyDetailResult.Profile> list) {
        if (list != null) {
            this.yuQiSyDetailResultList = list;
        } else {
            this.yuQiSyDetailResultList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        private TextView tv_money;
        private TextView tv_time;
        private ImageView thumb;
        private TextView tv_detail;
    }

    /**
     * Finds each row's views once when the row is created, so onBindViewHolder only fills in
     * content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_money;
        private TextView tv_time;
        private ImageView thumb;
        private TextView tv_detail;
        private TextView tv_yuji;
        private TextView tv_title;
        private RelativeLayout rl_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_money = itemView.findViewById(R.id.money);
            tv_time = itemView.findViewById(R.id.time);
            thumb = itemView.findViewById(R.id.thumb);
            tv_detail = itemView.findViewById(R.id.shouyi_detail);
            tv_yuji = itemView.findViewById(R.id.yuji);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_parent = itemView.findViewById(R.id.rl_parent);
        }
    }


}
