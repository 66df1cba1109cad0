/*
 * Supplies the inner list used by each DzYujiAdapter row: always five hrz_activity_adapter_item
 * rows with no data source. Binding only hides the number and profit views, each change also
 * reported to VdsAgent, so everything else shows whatever the layout file holds.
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

public class DzYujiItemAdapter extends RecyclerView.Adapter<DzYujiItemAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public DzYujiItemAdapter(Context context) {
        this.mContext = context;
        // The inflater comes from the given context and serves every onCreateViewHolder call.
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, as RecyclerView adds the row itself.
        MyViewHolder viewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_adapter_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both views are hidden for every position, and no code path shows them again.
        holder.tv_num.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tv_num, View.GONE);
        holder.tv_shouyi.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tv_shouyi, View.GONE);
    }

    @Override
    public int getItemCount() {
        // Fixed at five rows, so every outer row shows five inner rows.
        return 5;
    }

    /**
     * Finds seven views per row, but onBindViewHolder only uses tv_num and tv_shouyi.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_icon;
        private TextView tv_num;
        private TextView tv_dianzhu;
        private TextView tv_daozhang;
        private TextView tv_symoney;
        private TextView tv_xiadan;
        private TextView tv_shouyi;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_daozhang = itemView.findViewById(R.id.tv_daozhang);
            tv_xiadan = itemView.findViewById(R.id.tv_xiadan);
            tv_dianzhu = itemView.findViewById(R.id.tv_dianzhu);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_symoney = itemView.findViewById(R.id.tv_symoney);
            tv_shouyi = itemView.findViewById(R.id.tv_shouyi);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }


}
