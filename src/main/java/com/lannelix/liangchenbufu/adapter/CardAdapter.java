/*
 * Shows a list of CardAllResult.Time entries, one row each with title, time, count and amount. The
 * screen swaps in new data with refreshAdapter, which redraws every row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.CardAllResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部进货记录: one row a card purchase.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder> {
    /**
     * Never null: a null list passed in becomes an empty list, so getItemCount gives 0.
     */
    private List<CardAllResult.Time> timelist;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater mLayoutInflater;

    public CardAdapter(Context context, List<CardAllResult.Time> timelist) {
        mLayoutInflater = LayoutInflater.from(context);
        this.timelist = timelist == null ? new ArrayList<CardAllResult.Time>() : timelist;
    }

    public void refreshAdapter(List<CardAllResult.Time> timelist) {
        this.timelist = timelist == null ? new ArrayList<CardAllResult.Time>() : timelist;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_cardall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CardAllResult.Time time = timelist.get(position);
        holder.tv_title.setText(time.getTitle());
        holder.tv_time.setText(time.getAddtime());
        // Count and amount are prefixed for display, so num 3 and money "59.00" show as "x3" and
        // "¥59.00".
        holder.tv_num.setText("x" + time.getNum());
        holder.tv_money.setText("¥" + time.getMoney());
    }

    @Override
    public int getItemCount() {
        return timelist.size();
    }

    /**
     * Looks up the four text views once per row view, so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_time, tv_num, tv_money;

        MyViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}
