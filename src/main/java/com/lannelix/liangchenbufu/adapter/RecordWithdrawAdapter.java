/*
 * Binds withdrawal records into rows of a list built with BaseQuickAdapter, which supplies the
 * layout id and calls convert for each item. Each row shows a status icon and label chosen from
 * the record's status, plus the creation time, the account, the account name and the amount.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.RecordEntity;
import com.lannelix.liangchenbufu.util.RxTextTool;

public class RecordWithdrawAdapter extends BaseQuickAdapter<RecordEntity, BaseViewHolder> {
    private Context mContext;

    public RecordWithdrawAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        // The adapter keeps its own context reference for the styled text built in convert.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntity item) {
        ImageView iv_plantform = helper.getView(R.id.iv_plantform);
        TextView tv_withdraw_status = helper.getView(R.id.tv_withdraw_status);
        TextView time = helper.getView(R.id.time);
        TextView money = helper.getView(R.id.money);
        TextView arriveTimeText = helper.getView(R.id.arriveTimeText);
        TextView arriveTime = helper.getView(R.id.arriveTime);
        TextView account = helper.getView(R.id.account);
        TextView name = helper.getView(R.id.name);
        TextView message = helper.getView(R.id.message);
        TextView messageTextView = helper.getView(R.id.messageText);
        // The message view is hidden on every bind, so a recycled row never shows it.
        message.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(message, View.GONE);
        // A status of 1 shows the success icon and label, and 2 shows the failure ones. Any other
        // value, such as 0, falls to the "under review" icon and label.
        if (item.getStatus() == 1) {
            iv_plantform.setImageResource(R.drawable.icon_success);
            tv_withdraw_status.setText("提现成功");
        } else if (item.getStatus() == 2) {
            iv_plantform.setImageResource(R.drawable.icon_fail);
            tv_withdraw_status.setText("提现失败");
        } else {
            iv_plantform.setImageResource(R.drawable.icon_waiting);
            tv_withdraw_status.setText("审核中");
        }
        time.setText(item.getCreateTime());
        account.setText(item.getAlipayAccount());
        name.setText(item.getAccountName());
        // Builds the amount as "¥" with a proportion of 0.67, then appends the amount. For
        // example, 50.0 is shown as ¥ followed by "50.0".
        RxTextTool.getBuilder("¥", mContext).setProportion(0.67f).append("" + item.getWithdrawMoney()).into(money);
    }
}
