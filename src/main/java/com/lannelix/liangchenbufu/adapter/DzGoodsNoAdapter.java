/*
 * Lists CardResult.Fail entries using the same item layout and the same date, amount and
 * background switch as DzGoodsAdapter, keyed on whether the entry's time is non-empty. The one
 * difference in bound text is that the amount carries no plus sign, so money 8 shows as "8元". The
 * constructor and refreshAdapter put an empty list in place of null, and refreshAdapter rebinds
 * all rows through notifyDataSetChanged.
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
import com.lannelix.liangchenbufu.retrofit.result.CardResult;

import java.util.ArrayList;
import java.util.List;

public class DzGoodsNoAdapter extends RecyclerView.Adapter<DzGoodsNoAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept by reference and read on every bind. It is never null after construction.
     */
    private List<CardResult.Fail> failList;

    public DzGoodsNoAdapter(Context context, List<CardResult.Fail> failList) {
        mContext=context;
        if(failList!=null){
            this.failList=failList;
        }else {
            this.failList=new ArrayList<>();
        }
        this.mLayoutInflater=LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list, turning null into an empty one, then asks the RecyclerView to rebind
     * every visible row.
     */
    public void refreshAdapter(List<CardResult.Fail> failList) {
        if(failList!=null){
            this.failList=failList;
        }else{
            this.failList = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_dzgoods_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions come from getItemCount, so this index stays within the current list.
        CardResult.Fail fail = failList.get(position);
        holder.tv_detail.setText(fail.getTitle());
        // A missing or empty time marks a row without date or amount: both are set to GONE and the
        // background turns gray_f7. Otherwise the background is white.
            if(fail.getTime()!=null && !fail.getTime().equals("")){
                holder.tv_date.setText(fail.getTime());
                // Money is joined with "元" exactly as given, with no sign added.
                holder.tv_money.setText(fail.getMoney()+"元");
                holder.tv_date.setVisibility(View.VISIBLE);
                // Each visibility change is passed to VdsAgent right after it is applied, in the
                // same order for the date and the amount.
                VdsAgent.onSetViewVisibility(holder.tv_date, View.VISIBLE);
                holder.tv_money.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_money, View.VISIBLE);
                // White is set explicitly because a reused holder may still carry gray_f7 from a
                // row that had no time.
                holder.rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }else{
                holder.tv_date.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_date, View.GONE);
                holder.tv_money.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_money, View.GONE);
                holder.rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f7));
            }
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, 0 for the empty fallback list.
        return failList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date;
        private TextView tv_detail;
        private TextView tv_money;
        private RelativeLayout rl_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_money = itemView.findViewById(R.id.tv_money);
            rl_parent = itemView.findViewById(R.id.rl_parent);
        }
    }
}
