/*
 * Binds each order trade record to one row of a list built on BaseQuickAdapter: the library calls
 * convert once per bound item, and convert fills the row's text views and shop icon from the
 * record's getters. The layout resource comes from the caller, so every view id looked up in
 * convert has to exist in that layout.
 */
package com.lannelix.liangchenbufu.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.AllianceOrderEntity;

public class UnderlinelistAdapter extends BaseQuickAdapter<AllianceOrderEntity.Trade,BaseViewHolder> {
    /**
     * The layout id is handed to the base adapter, which inflates it for each row it creates.
     */
    public UnderlinelistAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllianceOrderEntity.Trade item) {
        AppCompatTextView tv_reward = (AppCompatTextView) helper.getView(R.id.tv_reward);
        AppCompatTextView tv_reward_money = (AppCompatTextView) helper.getView(R.id.tv_reward_money);
        AppCompatTextView tv_order = (AppCompatTextView) helper.getView(R.id.tv_order);
        AppCompatTextView tv_order_stat = (AppCompatTextView) helper.getView(R.id.tv_order_stat);
        AppCompatImageView iv_icon = (AppCompatImageView) helper.getView(R.id.iv_icon);
        AppCompatTextView tv_shop = (AppCompatTextView) helper.getView(R.id.tv_shop);
        AppCompatTextView tv_quanjia_moeny = (AppCompatTextView) helper.getView(R.id.tv_quanjia_moeny);
        AppCompatTextView tv_youhui_money = (AppCompatTextView) helper.getView(R.id.tv_youhui_money);
        AppCompatTextView tvjiangli = (AppCompatTextView) helper.getView(R.id.tvjiangli);
        AppCompatTextView tv_jiangli_money = (AppCompatTextView) helper.getView(R.id.tv_jiangli_money);
        AppCompatTextView tv_time = (AppCompatTextView) helper.getView(R.id.tv_time);
        AppCompatTextView tv_fukuan_money = (AppCompatTextView) helper.getView(R.id.tv_fukuan_money);
        RelativeLayout rl_shop = (RelativeLayout) helper.getView(R.id.rl_shop);
        // Registers the shop area as a child click target, so a tap there goes to the item-child
        // click listener the owner sets on the adapter rather than to the row's own click handler.
        helper.addOnClickListener(R.id.rl_shop);

        //判断订单状态
        if ("1".equals(item.getOrderStatus())){
            tv_order_stat.setText("交易成功");
        } else {
            tv_order_stat.setText("");
        }

        //设置店铺图片
        Glide.with(mContext.getApplicationContext())
                .load(item.getShopIcon())
                .into(iv_icon);
        //订单号
        tv_order.setText("订单号:"+item.getOrderNumber());
        //店铺名称
        tv_shop.setText(item.getShopName());
        //原价
        tv_quanjia_moeny.setText("¥"+item.getOriginalPrice());
        // The discount is shown with a leading minus sign. Like the other amounts, the value is
        // appended as it is, so a null getter result would appear as the text "null".
        tv_youhui_money.setText("-¥"+item.getPreferentialMoney());

        // The expected arrival date is embedded inside the reward label's brackets.
        tvjiangli.setText("消费奖励(预计到账时间"+item.getExpectDate()+")");
        tv_jiangli_money.setText("¥"+item.getRewardMoney());
        tv_time.setText(item.getPayDate());
        tv_fukuan_money.setText("¥"+item.getActualPrice());
    }
}
