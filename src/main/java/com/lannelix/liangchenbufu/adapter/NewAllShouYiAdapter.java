/*
 * Lists trade records. A record whose date equals its text acts as a date header, and any other
 * record becomes a row showing its date and text. Headers and rows share one layout and one view
 * type, and binding shows one part while hiding the other.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.NewAllShouYiResult;

import java.util.ArrayList;
import java.util.List;

public class NewAllShouYiAdapter extends RecyclerView.Adapter<NewAllShouYiAdapter.MyViewHolder> {
    private Context mContext;
    private List<NewAllShouYiResult.Trade> tradeList;
    private LayoutInflater mLayoutInflater;

    public NewAllShouYiAdapter(Context mContext, List<NewAllShouYiResult.Trade> list) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        if (list != null) {
            tradeList = list;
        } else {
            tradeList = new ArrayList<>();
        }
    }

    /**
     * Replaces the records with the given list, or with an empty list on null, and redraws all
     * rows.
     */
    public void refreshAdapter(List<NewAllShouYiResult.Trade> tradeList) {
        if (tradeList != null) {
            this.tradeList = tradeList;
        } else {
            this.tradeList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_newallshouyi_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NewAllShouYiResult.Trade trade = tradeList.get(position);
        // Example: date "A" with text "A" shows only tv_date_top, reading "A"; date "A" with text
        // "B" shows rl_sy with "A" and "B" and hides the header. Both branches set both
        // visibilities, because a recycled holder may come from the other kind of row.
        if (!trade.getDate().equals(trade.getText())) {
            holder.tv_date.setText(trade.getDate());
            holder.tv_sy.setText(trade.getText());
            holder.rl_sy.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_sy, View.VISIBLE);
            holder.tv_date_top.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_date_top, View.GONE);
        } else {
            holder.tv_date_top.setText(trade.getText());
            holder.rl_sy.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_sy, View.GONE);
            holder.tv_date_top.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_date_top, View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return tradeList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date_top;
        private TextView tv_date;
        private TextView tv_sy;
        private RelativeLayout rl_sy;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_sy = (RelativeLayout) itemView.findViewById(R.id.rl_sy);
            tv_date_top = (TextView) itemView.findViewById(R.id.tv_top_date);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            // tv_sy is bound to the view whose id is tv_money.
            tv_sy = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

}
