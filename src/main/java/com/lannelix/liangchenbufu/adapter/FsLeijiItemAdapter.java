/*
 * Fills a RecyclerView with a fixed count of five rows, all using the hrz_activity_adapter_item
 * layout. Binding only hides each row's tv_shouyi. The adapter holds no data list, so every other
 * view keeps whatever the layout inflates with.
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
 * des 发展粉丝的 累计贡献
 */

public class FsLeijiItemAdapter extends RecyclerView.Adapter<FsLeijiItemAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public FsLeijiItemAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }


    /**
     * The row is inflated against the parent but not attached to it. This lets its XML layout
     * params apply, and the RecyclerView adds the row itself.
     */
    @Override
    public FsLeijiItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FsLeijiItemAdapter.MyViewHolder myViewHodler = new FsLeijiItemAdapter.MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_adapter_item, parent, false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(FsLeijiItemAdapter.MyViewHolder holder, int position) {
        // This view is hidden on every bind and nothing here shows it again, so it is gone in all
        // five rows.
        holder.tv_shouyi.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tv_shouyi, View.GONE);
    }

    @Override
    public int getItemCount() {
        // The count is fixed: the list always has five rows whatever data exists elsewhere.
        return 5;
    }

    /**
     * Finds the row's views once per inflation. Of these, binding touches only tv_shouyi.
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
