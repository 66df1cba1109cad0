/*
 * Binds WelfareBean rows into one shared layout and chooses by item type what fills the name and
 * content texts. Title rows hide the content text, and the two shop kinds show either a money
 * amount or the coupon text.
 */
package com.lannelix.liangchenbufu.alliance.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.entity.WelfareBean;

import java.util.List;

/**
 * Welfare rows by item type: 0 a group title, 1 a shop's red packet, 2 a shop's coupon.
 */
public class WelfareContentAdapter extends BaseQuickAdapter<WelfareBean, BaseViewHolder> {
    public WelfareContentAdapter(List<WelfareBean> data) {
        super(R.layout.alliance_item_welfare, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareBean item) {
        TextView name = helper.getView(R.id.tv_name);
        TextView content = helper.getView(R.id.tv_content);
        // Set on every bind because rows of different types share recycled views; otherwise a
        // title row could keep a visible content text from a prior row.
        content.setVisibility(item.getItemType() == 0 ? View.GONE : View.VISIBLE);
        if (item.getItemType() == 0) {
            name.setText(item.getTitle().title);
        } else if (item.getItemType() == 1) {
            name.setText(item.getRedPacket().shopName);
            content.setText("¥" + item.getRedPacket().money);
        } else {
            name.setText(item.getCoupon().shopName);
            content.setText(item.getCoupon().content);
        }
    }
}
