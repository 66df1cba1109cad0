/*
 * Binds a list of MoneyHistory withdrawal records to RecyclerView rows. Each row shows the date,
 * amount, status and a payout account line. The status colour and icon depend on whether the
 * status text contains the under-review marker. The list is held by reference and replaced as a
 * whole through refreshAdapter, which redraws every row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.MoneyHistory;

import java.util.List;

/**
 * 提现历史记录
 */

public class MoneyHistoryAdapter extends RecyclerView.Adapter<MoneyHistoryAdapter.MyViewHolder> {
    /**
     * Used to look up colour resources while binding and to build the inflater once.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept exactly as passed and never copied, so changes the caller makes to it show up on the
     * next count or bind.
     */
    private List<MoneyHistory> moneyHistoryList;

    public MoneyHistoryAdapter(Context context, List<MoneyHistory> moneyHistoryList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.moneyHistoryList = moneyHistoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, because RecyclerView
        // attaches the row view itself.
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_history_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MoneyHistory moneyHistory = moneyHistoryList.get(position);
        // Logs the raw status text of every row as it is bound.
        Log.i(Contant.TAG, "提现\t" + moneyHistory.status);
        // Only a status containing "审核中" (under review) gets the fail colour and icon. Every other
        // status text gets the success colour and icon.
        if (moneyHistory.status.contains("审核中")) {
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.tixian_fail_color));
            holder.iv_status.setImageResource(R.mipmap.lcbf_history_fail);
        } else {
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.tixian_success_color));
            holder.iv_status.setImageResource(R.mipmap.lcbf_history_success);
        }
        holder.tv_date.setText(moneyHistory.addtime);
        holder.tv_status.setText(moneyHistory.status);
        // The amount is printed as-is after the ¥ sign, so a value of 12.5 shows as "¥12.5".
        holder.tv_money.setText("¥" + moneyHistory.money + "");
        // Types 1 and 3 share the Alipay label and icon. Type 2 shows the ID-card label with the
        // hrz_buy_wx icon. Any other type sets neither view, so a reused holder keeps the text and
        // icon of the row it showed before.
        if (moneyHistory.type == 1 || moneyHistory.type == 3) {
            holder.tv_pay.setText("支付宝账号:" + moneyHistory.alaccount);
            holder.iv_icon.setImageResource(R.mipmap.hrz_buy_zfb);
        } else if (moneyHistory.type == 2) {
            holder.tv_pay.setText("身份证号:" + moneyHistory.alaccount);
            holder.iv_icon.setImageResource(R.mipmap.hrz_buy_wx);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so a record's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return moneyHistoryList.size();
    }


    /**
     * 刷新adapter
     */
    public void refreshAdapter(List<MoneyHistory> moneyHistoryList) {
        // Swaps the reference and rebinds every visible row at once, without per-item change
        // animations.
        this.moneyHistoryList = moneyHistoryList;
        notifyDataSetChanged();
    }

    /**
     * Finds each row view once when the row is inflated, so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_money;
        TextView tv_status;
        TextView tv_pay;
        ImageView iv_status;
        ImageView iv_icon;

        public MyViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.date);
            tv_money = (TextView) view.findViewById(R.id.money);
            tv_status = (TextView) view.findViewById(R.id.status);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
            tv_pay = (TextView) view.findViewById(R.id.pay_username);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }
}
