/*
 * Binds ShopperStockEntity goods to the header list, one per row: a Glide thumbnail, the current
 * count, the name after a prefix span, and a price split at its dot. Each row's image is sized to
 * a square of half the screen width minus 25 dp. Plus and minus taps report the row's current
 * adapter position to the HeaderListener. Image taps go through the base adapter's child-click
 * mechanism.
 */
package com.lannelix.liangchenbufu.vipmodule.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.DeviceUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.vipmodule.bean.ShopperStockEntity;

public class ShopperHeadAdapter extends BaseQuickAdapter<ShopperStockEntity, BaseViewHolder> {

    public ShopperHeadAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Both the plus and minus handlers call this directly, so it must be set before either is
     * tapped.
     */
    private HeaderListener mListener;

    public void setmListener(HeaderListener mListener) {
        this.mListener = mListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, ShopperStockEntity item) {
        AppCompatImageView imageView = helper.getView(R.id.image);
        AppCompatTextView name = helper.getView(R.id.name);
        AppCompatTextView price = helper.getView(R.id.price);
        AppCompatImageView increase = helper.getView(R.id.increase);
        AppCompatImageView reduce = helper.getView(R.id.reduce);
        AppCompatTextView countNum = helper.getView(R.id.countNum);

        // Taps on the image go to the adapter's item-child click listener, not to HeaderListener.
        helper.addOnClickListener(R.id.image);

        Glide.with(mContext).load(item.getThumb()).into(imageView);
        // Shows getNormalCount as it is; unlike ShopperStockAdapter, this row has no separate
        // layout for a zero count.
        countNum.setText(item.getNormalCount() + "");
        name.setText(SpanUtil.getZySpan(mContext));
        name.append(item.getName() + "");


        if (item.getPrice().contains(".")) {
            String[] filter = item.getPrice().split("\\.", -1);
            String finalPriceInt = "";
            String finalPriceFloat = "";
            if (filter != null & filter.length >= 2) {
                finalPriceInt = filter[0];
                // Only the part between the first and second dot is kept, so "1.2.3" shows as 1
                // and .2.
                finalPriceFloat = "." + filter[1];

                RxTextTool.getBuilder("¥", mContext)
                        .setProportion(0.6f)
                        .setForegroundColor(0xFFED4143)
                        .append(finalPriceInt)
                        .setForegroundColor(0xFFED4143)
                        .setProportion(1f)
                        .append(finalPriceFloat)
                        .setProportion(0.6f)
                        .setForegroundColor(0xFFED4143)
                        .into(price);
            }
        } else {
            // With no dot, the price goes in as one segment after the sign, with only a proportion
            // call.
            RxTextTool.getBuilder("¥", mContext)
                    .setProportion(0.6f)
                    .append(item.getPrice() + "")
                    .into(price);
        }


        // The position is read at tap time, not bind time, so it still matches after rows above
        // are added or removed. Unlike ShopperStockAdapter, no offset is subtracted.
        increase.setOnClickListener(view -> mListener.headerIncreaseListener(helper.getAdapterPosition()));
        reduce.setOnClickListener(view -> mListener.headerReduceListener(helper.getAdapterPosition()));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Screen width minus 25 dp, cast to int, then halved with integer division. On a 1080 px
        // screen where dpToPixel returns 75, that gives (1080 - 75) / 2 = 502 px.
        layoutParams.width = ((int) (DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dpToPixel(mContext, 25.0F)) / 2);
        // Height copies the width, so the image is square.
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);

    }

    /**
     * Header counterpart of ShopperStockAdapter.NormalListener; positions arrive without an
     * offset.
     */
    public interface HeaderListener {
        //头部增加数量按钮
        void headerIncreaseListener(int position);

        //头部减少数量按钮
        void headerReduceListener(int position);
    }
}
