/*
 * Fills a RecyclerView with a fixed count of five rows using the same hrz_activity_adapter_item
 * layout as FsLeijiItemAdapter. Here binding hides both tv_num and tv_shouyi on each row. The
 * adapter holds no data list, so all remaining views keep the content they are inflated with.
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
 * des 发展粉丝预计贡献 适配器
 */

public class FsYujiItemAdapter extends RecyclerView.Adapter<FsYujiItemAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public FsYujiItemAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }


    /**
     * The row is inflated against the parent without attaching it, so its XML layout params apply
     * and the RecyclerView attaches it itself.
     */
    @Override
    public FsYujiItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FsYujiItemAdapter.MyViewHolder myViewHodler = new FsYujiItemAdapter.MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_adapter_item, parent, false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(FsYujiItemAdapter.MyViewHolder holder, int position) {
        // tv_num and tv_shouyi are set to GONE on every bind, and nothing here makes them visible,
        // so neither appears in any row.
        holder.tv_num.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tv_num, View.GONE);
        holder.tv_shouyi.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tv_shouyi, View.GONE);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five rows, independent of any data.
        return 5;
    }

    /**
     * Caches the row's views once per inflation. Only tv_num and tv_shouyi are read during
     * binding.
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
