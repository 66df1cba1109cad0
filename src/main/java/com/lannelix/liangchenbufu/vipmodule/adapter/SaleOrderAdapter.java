/*
 * Binds SaleOrderEntity records to rows in one of two modes chosen at construction: type 2 lays
 * out a sale, and any other value a purchase. Each bind loads the goods thumbnail and the shop
 * owner's avatar through Glide. It then writes the order number, a labelled time, a
 * price-and-quantity block, and a signed amount whose label, sign and color follow the mode. The
 * owner-name row shows only for sales. A tap on the copy view passes the order number, as text, to
 * the listener set through setmListener.
 */
package com.lannelix.liangchenbufu.vipmodule.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.vipmodule.bean.SaleOrderEntity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

public class SaleOrderAdapter extends BaseQuickAdapter<SaleOrderEntity, BaseViewHolder> {

    /**
     * The constructor always sets this, so convert never sees the default of 2; it is fixed for
     * the adapter's life.
     */
    private int type = 2;

    public SaleOrderAdapter(int layoutResId , int type) {
        super(layoutResId);
        this.type = type;
    }

    /**
     * The click handler calls this directly when the copy view is tapped, so it must be set before
     * the first tap.
     */
    private SaleOrderAdapter.copyListener mListener;

    public void setmListener(copyListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleOrderEntity item) {
        //订单号
        AppCompatTextView orderNum = helper.getView(R.id.appOrder);
        //复制
        AppCompatTextView copy = helper.getView(R.id.copy);
        //时间
        AppCompatTextView date = helper.getView(R.id.date);
        //图片
        AppCompatImageView image = helper.getView(R.id.image2);
        //规格
        AppCompatTextView rule = helper.getView(R.id.rule);
        //状态
        AppCompatTextView status = helper.getView(R.id.status);
        //金额
        AppCompatTextView price = helper.getView(R.id.price);

        //商品名称
        AppCompatTextView name = helper.getView(R.id.name);
        //店主名称
        AppCompatTextView userName = helper.getView(R.id.userName);
        //店主名称父布局
        LinearLayout userNameLayout = helper.getView(R.id.userNameLayout);
        //头像
        CircleImageView headView = helper.getView(R.id.head_icon);
        // Both images are requested on every bind, so a recycled row switches to the new record's
        // pictures.
        Glide.with(mContext).load(item.getThumb()).into(image);
        Glide.with(mContext).load(item.getAvatar()).into(headView);

        //订单号显示
        orderNum.setText("订单号  " + item.getOrdernum());

        //时间显示
        date.setText(type == 2 ?  "卖出时间: " +  item.getCreate_time() : "进货时间: " + item.getCreate_time() );

        //type = 2 销售订单  其他为进货订单
        if (type == 2) {
            // Sales show the commission per piece and the quantity. The newline inside the
            // appended price puts the quantity on a second line of the same view.
            RxTextTool.getBuilder("佣金 ", mContext)
                    .setForegroundColor(0xFF666666)
                    .append("¥" + item.getPay() + "/件\n")
                    .setForegroundColor(0xFF333333)
                    .append("数量 ")
                    .setForegroundColor(0xFF666666)
                    .append(item.getNum() + "")
                    .setForegroundColor(0xFF333333)
                    .into(rule);
        }else {
            // Same two-line block under the purchase-price label; only the label texts differ from
            // the sale branch.
            RxTextTool.getBuilder("进货价 ", mContext)
                    .setForegroundColor(0xFF666666)
                    .append("¥" + item.getPay() + "/件\n")
                    .setForegroundColor(0xFF333333)
                    .append("数量     ")
                    .setForegroundColor(0xFF666666)
                    .append(item.getNum() + "")
                    .setForegroundColor(0xFF333333)
                    .into(rule);
        }



        if (type == 2) {
            // Sales get a plus sign and the amount, followed by a 1.5 proportion and a bold call.
            // Purchases below get a minus sign and a different color.
            RxTextTool.getBuilder("+ ¥", mContext)
                    .setForegroundColor(0xFFED4143)
                    .append(item.getMoney() + "")
                    .setProportion(1.5f)
                    .setForegroundColor(0xFFED4143)
                    .setBold()
                    .into(price);
            // The owner-name row appears only for sales. Purchases hide it with GONE so that it
            // takes no space.
            userNameLayout.setVisibility(View.VISIBLE);
        } else {
            RxTextTool.getBuilder("- ¥", mContext)
                    .setForegroundColor(0xFF3E8529)
                    .append(item.getMoney() + "")
                    .setProportion(1.5f)
                    .setForegroundColor(0xFF3E8529)
                    .setBold()
                    .into(price);
            userNameLayout.setVisibility(View.GONE);
        }

        name.setText(item.getName());
        userName.setText(item.getUsername());
        // The order number is turned into text before it reaches the listener. The lambda captures
        // this row's item, so each rebind replaces it with the new record.
        copy.setOnClickListener(view -> mListener.copy(item.getOrdernum() + ""));
    }


    /**
     * Callback for the copy tap. It receives the order number as text, and what happens to that
     * text is left to the implementer.
     */
    public interface copyListener {
        void copy(String content);
    }
}
