/*
 * Turns each MoneyHistory into one row showing date, status, amount and payout account. The status
 * text picks the colour and the status icon, and the type picks the account label and the payment
 * icon. The list is stored by reference and must be non-null, because getItemCount calls size() on
 * it; refreshAdapter swaps it and redraws every row.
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
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.List;

/**
 * 描述:提现记录的适配器
 */

public class HdHistoryAdapter extends RecyclerView.Adapter<HdHistoryAdapter.MyViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<MoneyHistory> moneyHistoryList;

    public HdHistoryAdapter(Context context, List<MoneyHistory> moneyHistoryList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.moneyHistoryList = moneyHistoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_history_item, parent, false));

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MoneyHistory moneyHistory = moneyHistoryList.get(position);
        Log.i(Contant.TAG, "提现\t" + moneyHistory.status);
        // Any status containing the under-review text gets the fail colour and icon; every other
        // status, including unknown ones, gets the success style. Both branches set both views, so
        // recycled rows are always reset.
        if (moneyHistory.status.contains("审核中")) {
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.tixian_fail_color));
            holder.iv_status.setImageResource(R.mipmap.lcbf_history_fail);
        } else {

            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.tixian_success_color));
            holder.iv_status.setImageResource(R.mipmap.lcbf_history_success);
        }
        holder.tv_date.setText(moneyHistory.addtime);
        holder.tv_status.setText(moneyHistory.status);
        // The amount is formatted by TransUtil.getHdNum and then suffixed with the unit character.
        holder.tv_money.setText(TransUtil.getHdNum(moneyHistory.money) + "个");
        // Only type 1 shows the Alipay label and icon. Every other type value falls to the
        // ID-number label with the hrz_buy_wx icon, and both branches print alaccount.
        if (moneyHistory.type == 1) {
            holder.tv_pay.setText("支付宝账号:" + moneyHistory.alaccount);
            holder.iv_icon.setImageResource(R.mipmap.hrz_buy_zfb);
        } else {
            holder.tv_pay.setText("身份证号:" + moneyHistory.alaccount);
            holder.iv_icon.setImageResource(R.mipmap.hrz_buy_wx);
        }

    }

    /**
     * Uses the row position as the item id, so an item's id changes whenever it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return moneyHistoryList.size();
    }

    /**
     * Replaces the list with no null check and redraws all rows.
     */
    public void refreshAdapter(List<MoneyHistory> moneyHistories) {
        this.moneyHistoryList = moneyHistories;
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_money;
        TextView tv_status;
        TextView tv_pay;
        ImageView iv_icon;
        ImageView iv_status;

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
