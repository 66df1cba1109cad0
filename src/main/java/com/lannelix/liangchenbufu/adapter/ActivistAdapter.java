/*
 * Binds each rights-protection trade record into one row of a BaseQuickAdapter list. The thumbnail
 * loads through Glide. The order number, amounts, count, and the time, status and result texts are
 * written with Chinese labels. The title joins a platform marker span, chosen from the item's
 * tmall code, with the item's own title text. Clicks on the copy view are registered with the
 * adapter, so the host screen receives them through its child-click listener.
 */
package com.lannelix.liangchenbufu.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.entity.ActivistEntity;
import com.lannelix.liangchenbufu.util.SpanUtil;

public class ActivistAdapter extends BaseQuickAdapter<ActivistEntity.TradesBean, BaseViewHolder> {

    public ActivistAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivistEntity.TradesBean item) {
        AppCompatImageView iv_icon = helper.getView(R.id.iv_icon);
        Glide.with(mContext).load(item.getTitthumble()).into(iv_icon);
        AppCompatTextView title = (AppCompatTextView) helper.getView(R.id.title);
        AppCompatTextView tv_num = (AppCompatTextView) helper.getView(R.id.tv_num);
        AppCompatTextView tv_price_money = (AppCompatTextView) helper.getView(R.id.tv_price_money);
        AppCompatTextView profit_money = (AppCompatTextView) helper.getView(R.id.profit_money);
        AppCompatTextView ordernum = (AppCompatTextView) helper.getView(R.id.ordernum);
        //确认收货时间
        AppCompatTextView view = (AppCompatTextView) helper.getView(R.id.conform_time);
        //申请时间
        AppCompatTextView activist_time = (AppCompatTextView) helper.getView(R.id.activist_time);
        //维权状态
        AppCompatTextView activit_status = (AppCompatTextView) helper.getView(R.id.activit_status);
        //处理结果
        AppCompatTextView respose = (AppCompatTextView) helper.getView(R.id.respose);

        AppCompatTextView time_good = (AppCompatTextView) helper.getView(R.id.time_good);
        AppCompatTextView view1 = (AppCompatTextView) helper.getView(R.id.copy);
        // Only marks the copy view as a child-click source; the copy action itself runs in
        // whatever OnItemChildClickListener the host attaches.
        helper.addOnClickListener(R.id.copy);
        time_good.setText("确认收货时间:" + item.getSouhuotime());
        respose.setText("处理结果:" + item.getResult());
        activit_status.setText("订单维权状态:" + item.getStatus());
        activist_time.setText("申请维权时间:" + item.getActivisttime());
        ordernum.setText("订单编号:" + item.getOrdernum());
        profit_money.setText("¥" + item.getProfit());
        tv_price_money.setText("¥" + item.getPaymoney());
        tv_num.setText("x" + item.getCount());
        if (EmptyUtils.isNotEmpty(item)) {
            // Cleared first because holders are recycled. For a tmall code other than "1", "0",
            // "2" or "4" no span is set, and without this line the append below would add to the
            // previous row's title.
            title.setText("");
            // A String switch throws NullPointerException when getTmall() is null; an unmatched
            // code such as "3" leaves only the appended title text.
            switch (item.getTmall()) {
                case "1"://天猫
                    title.setText(SpanUtil.getTmllSpan(mContext));
                    break;
                case "0"://淘宝
                    title.setText(SpanUtil.getTbjSpan(mContext));
                    break;
                case "2"://京东
                    title.setText(SpanUtil.getjdSpan(mContext));
                    break;
                case "4"://vip
                    title.setText(SpanUtil.getvipSpan(mContext));
                    break;
            }
            // A null title appends nothing, so a row with code "1" and no title shows just the
            // Tmall span.
            title.append(item.getTitle() == null ? "" : item.getTitle());
        }
    }
}
