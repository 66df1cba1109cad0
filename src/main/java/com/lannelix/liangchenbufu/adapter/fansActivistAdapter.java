/*
 * Fills rows of a BaseQuickAdapter list with ActivistEntity.TradesBean records. Each row shows a
 * product image, the user's avatar and name, amounts, order number, times, status and result. Most
 * labels are built by putting a fixed caption in front of the item's value. The caller picks the
 * layout through the constructor, and that layout must contain every view id looked up in convert.
 * The title starts with a span chosen by getTmall, followed by the item's own title.
 */
package com.lannelix.liangchenbufu.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.entity.ActivistEntity;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

public class fansActivistAdapter extends BaseQuickAdapter<ActivistEntity.TradesBean, BaseViewHolder> {
    public fansActivistAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, ActivistEntity.TradesBean item) {
        AppCompatImageView iv_icon = helper.getView(R.id.iv_icon);
        Glide.with(mContext).load(item.getTitthumble()).into(iv_icon);
        AppCompatTextView title = helper.getView(R.id.title);
        AppCompatTextView tv_num = helper.getView(R.id.tv_num);
        AppCompatTextView tv_price_money = helper.getView(R.id.tv_price_money);
        AppCompatTextView profit_money = helper.getView(R.id.profit_money);
        AppCompatTextView ordernum = helper.getView(R.id.ordernum);
        AppCompatTextView conform_time = helper.getView(R.id.conform_time);
        AppCompatTextView activist_time = helper.getView(R.id.activist_time);
        AppCompatTextView activit_status = helper.getView(R.id.activit_status);
        AppCompatTextView respose = helper.getView(R.id.respose);
        AppCompatImageView view = helper.getView(R.id.userphone);
        // With BaseQuickAdapter, this routes clicks on the copy view to the adapter's item-child
        // click listener instead of handling them here.
        helper.addOnClickListener(R.id.copy);
        RelativeLayout userinfo = helper.getView(R.id.userinfo);
        CircleImageView usericon = helper.getView(R.id.usericon);
        AppCompatTextView username = helper.getView(R.id.username);
        username.setText("您的粉丝【"+item.getUsername()+"】发起维权");
        // Set to visible on every bind, because this adapter always shows the user section.
        userinfo.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(userinfo, View.VISIBLE);
        Glide.with(mContext).load(item.getUserthumb()).into(usericon);
        respose.setText("处理结果:"+item.getResult());
        activit_status.setText("订单维权状态:"+item.getStatus());
        activist_time.setText("申请维权时间:"+item.getActivisttime());
        conform_time.setText("涉及佣金:¥"+item.getProfit());
        ordernum.setText("订单编号:"+item.getOrdernum());
        profit_money.setText("¥"+item.getProfit());
        tv_price_money.setText("¥"+item.getPaymoney());
        tv_num.setText("x"+item.getCount());
        // The title is set only when EmptyUtils reports the item as not empty; otherwise the title
        // view keeps the text from the row's previous binding.
        if (EmptyUtils.isNotEmpty(item)){
            // getTmall must be non-null, because switching on a null String throws
            // NullPointerException. Codes "0", "1", "2" and "4" each pick a SpanUtil span, so "4"
            // starts the title with the getvipSpan span. Any other code, such as "3", clears the
            // title to "".
            switch (item.getTmall()){
                case "1":  //天猫
                    title.setText(SpanUtil.getTmllSpan(mContext));
                    break;
                case "0":  //淘宝
                    title.setText(SpanUtil.getTbjSpan(mContext));
                    break;
                case "2":    //京东
                    title.setText(SpanUtil.getjdSpan(mContext));
                    break;
                case "4":
                    title.setText(SpanUtil.getvipSpan(mContext));
                    break;
                default:
                    title.setText("");
                    break;
            }
            // A null title appends "" instead of the text "null", so the row then shows only the
            // span.
            title.append(item.getTitle() == null ? "" : item.getTitle());
        }
    }
}
