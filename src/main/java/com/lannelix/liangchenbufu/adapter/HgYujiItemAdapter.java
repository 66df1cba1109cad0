/*
 * Serves as the inner list placed in each row of HgFsYujiAdapter. It always reports five rows
 * using the hrz_activity_adapter_item layout and hides tv_num and tv_shouyi on every bind. No data
 * is bound, so the remaining views show their layout defaults.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.CircleImageView;

/**
 * 我的预计分成Item
 */

public class HgYujiItemAdapter extends RecyclerView.Adapter<HgYujiItemAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HgYujiItemAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as HgLeijiItemAdapter. That adapter differs only in which views its
        // bind step hides.
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_adapter_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
            // Both views are hidden on every bind, so a recycled holder can never come back with
            // them visible. Each change is also passed to VdsAgent.
            holder.tv_num.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_num, View.GONE);
            holder.tv_shouyi.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_shouyi, View.GONE);

    }

    @Override
    public int getItemCount() {
        // A constant count, so each outer row of HgFsYujiAdapter always contains exactly five of
        // these rows.
        return 5;
    }

    /**
     * Looks up every child view once at creation, although binding only touches tv_num and
     * tv_shouyi.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_daozhang, tv_xiadan, tv_dianzhu, tv_num, tv_symoney, tv_shouyi;
        private CircleImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_daozhang = (TextView) itemView.findViewById(R.id.tv_daozhang);
            tv_xiadan = (TextView) itemView.findViewById(R.id.tv_xiadan);
            tv_dianzhu = (TextView) itemView.findViewById(R.id.tv_dianzhu);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_symoney = (TextView) itemView.findViewById(R.id.tv_symoney);
            tv_shouyi = (TextView) itemView.findViewById(R.id.tv_shouyi);
            iv_icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
