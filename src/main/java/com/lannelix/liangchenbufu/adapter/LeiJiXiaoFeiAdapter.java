/*
 * Shows a list of Trade records in a RecyclerView, where each row is either a header line or a
 * date-and-amount line. Which one depends on whether the record's date equals its text. Every row
 * inflates the same layout holding both kinds of view, and onBindViewHolder shows one kind and
 * hides the other. The constructor and refreshAdapter both replace a null list with an empty one,
 * so getItemCount can read the list without a null check; refreshAdapter also forces a full
 * rebind.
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
import com.lannelix.liangchenbufu.retrofit.result.Trade;

import java.util.ArrayList;
import java.util.List;

public class LeiJiXiaoFeiAdapter extends RecyclerView.Adapter<LeiJiXiaoFeiAdapter.MyViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * The caller's list object is kept as it is, not copied, so edits the caller makes to it are
     * read on the next bind. A notify call is needed for them to appear.
     */
    private List<Trade> tradeList;

    public LeiJiXiaoFeiAdapter(Context context, List<Trade> tradeList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (tradeList != null) {
            this.tradeList = tradeList;
        } else {
            this.tradeList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<Trade> tradeList) {
        if (tradeList != null) {
            this.tradeList = tradeList;
        } else {
            this.tradeList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_leijixiaofei_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView passes a position between 0 and getItemCount()-1, so get() stays within the
        // list.
        Trade trade = tradeList.get(position);
        // A trade whose date equals its text is a section header
        if (!trade.getDate().equals(trade.getText())) {
            // When the two values differ, for example a date and an amount, they fill the
            // two-column row and the header text is hidden. Both visibilities are set on every
            // bind because a recycled holder may last have shown the other kind of row.
            holder.tv_date.setText(trade.getDate());
            holder.tv_sy.setText(trade.getText());
            holder.rl_sy.setVisibility(View.VISIBLE);
            // Each visibility change is followed by a VdsAgent call with the same view and value.
            VdsAgent.onSetViewVisibility(holder.rl_sy, View.VISIBLE);
            holder.tv_date_top.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_date_top, View.GONE);
        } else {
            // In the header case the shared value goes into the top text view and the two-column
            // row is hidden.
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

    /**
     * Looks up the four views once per inflated row so that binding does no view lookups. tv_sy is
     * bound to the view with id tv_money.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_date;
        private final TextView tv_sy;
        private final TextView tv_date_top;
        private final RelativeLayout rl_sy;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_sy= (RelativeLayout) itemView.findViewById(R.id.rl_sy);
            tv_date_top = (TextView) itemView.findViewById(R.id.tv_top_date);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_sy = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
