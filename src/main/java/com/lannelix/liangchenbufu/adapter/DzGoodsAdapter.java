/*
 * Lists CardResult.Success entries in rows inflated from hrz_activity_dzgoods_item. Every row
 * shows the entry's title. A row with a non-empty time also shows that time and the amount as
 * "+<money>元" on a white background. A row without a time hides both views and uses the gray_f7
 * background. Each visibility change is reported to VdsAgent right after the view is changed, and
 * a null list passed in is replaced by an empty one.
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

public class DzGoodsAdapter extends RecyclerView.Adapter<DzGoodsAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null after construction. refreshAdapter replaces it whole, and each bind reads the
     * current list directly.
     */
    private List<CardResult.Success> successList;

    public DzGoodsAdapter(Context context, List<CardResult.Success> successList) {
        mContext=context;
        if(successList!=null){
            this.successList=successList;
        }else{
            this.successList=new ArrayList<>();
        }
        // The inflater comes from the same context that is later used to resolve the white and
        // gray_f7 row colors.
        this.mLayoutInflater=LayoutInflater.from(mContext);
    }

    /**
     * Replaces the data and rebinds every visible row. A null argument becomes an empty list, so
     * no rows are shown.
     */
    public void refreshAdapter(List<CardResult.Success> successList) {
        if(successList!=null){
            this.successList=successList;
        }else{
            this.successList = new ArrayList<>();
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
        CardResult.Success success = successList.get(position);
        // The title is set on every row, whichever branch the time check below takes.
        holder.tv_detail.setText(success.getTitle());
        // Each branch of the check below sets date, money and background together, because holders
        // are reused across rows.
            if(success.getTime()!=null && !success.getTime().equals("")){
                holder.tv_date.setText(success.getTime());
                // The amount gets a plus prefix and a 元 suffix, so a money value of 12.5 displays
                // as "+12.5元".
                holder.tv_money.setText("+"+success.getMoney()+"元");
                holder.tv_date.setVisibility(View.VISIBLE);
                // VdsAgent receives the same view and visibility value that was just applied, once
                // for the date and once for the amount.
                VdsAgent.onSetViewVisibility(holder.tv_date, View.VISIBLE);
                holder.tv_money.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_money, View.VISIBLE);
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
        // Equals the size of the current list, which is 0 with the empty fallback list.
        return successList.size();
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
