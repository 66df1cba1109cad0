/*
 * Binds each ShoppingCarEntity of an order to one list row: a thumbnail through Glide, the name
 * clipped to two lines once the view has been measured, a quantity capped by stock, and a price
 * split at its dot so the whole part and the fraction can be sized apart. The count field, set
 * from outside, decides which row hides its divider view. Because convert reads it on every bind,
 * it must be set before rows are bound for the hidden divider to land on the intended row.
 */
package com.lannelix.liangchenbufu.vipmodule.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.vipmodule.bean.ShoppingCarEntity;

public class OrderAdapter extends BaseQuickAdapter<ShoppingCarEntity, BaseViewHolder> {

    /**
     * Expected number of rows; convert hides the divider of the row whose position plus one equals
     * it.
     */
    private int count = 0;

    public OrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCarEntity item) {
        AppCompatImageView image = helper.getView(R.id.image2);
        AppCompatTextView goodName = helper.getView(R.id.goodName);
        View view = helper.getView(R.id.view);
        AppCompatTextView price = helper.getView(R.id.price);
        AppCompatTextView countText = helper.getView(R.id.text2);

        goodName.setText(SpanUtil.getZySpan(mContext));
        goodName.append(item.getGoodName() + "");
        // The name's width is zero until layout has run, so clipping waits for the first global
        // layout pass.
        goodName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before setText so the relayout that setText causes does not run this
                // again; it runs once per bind.
                goodName.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TextPaint paint = goodName.getPaint();
                int paddingLeft = goodName.getPaddingLeft();
                int paddingRight = goodName.getPaddingRight();

                //这里的2 是最多的行数  减去一个字号的宽度留给末尾的...
                float moreText = goodName.getTextSize();
                // Worked example: width 300, padding 10 and 10, and text size 40 give (300 - 20) *
                // 2 - 40 = 520 px of text before the ellipsis.
                float availableTextWidth = (goodName.getWidth() - paddingLeft - paddingRight) * 2 - moreText;
                // Measures the whole spanned text, prefix included, with the view's paint and cuts
                // its tail to fit that width, adding an ellipsis; text that already fits comes
                // back unchanged.
                CharSequence ellipsizeStr = TextUtils.ellipsize(goodName.getText(), paint, availableTextWidth, TextUtils.TruncateAt.END);
                goodName.setText(ellipsizeStr);
            }
        });

        Glide.with(mContext).load(item.getGoodThumb()).into(image);
        // Shows the smaller of stock and ordered count. Stock 5 with count 8 shows x5, and stock 9
        // with count 3 shows x3; equal values show the stock.
        countText.setText(item.getStock() > item.getCount() ? "x" + item.getCount() : "x" + item.getStock());


        // With count 3, position 2 hides the divider and positions 0 and 1 show it. The else
        // branch matters because a recycled holder keeps the visibility from its last bind.
        if (count == helper.getAdapterPosition() + 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        if (item.getGoodPrice().contains(".")) {
            // Escaped because split takes a regex. "19.90" gives "19" and ".90"; the -1 limit keeps
            // the empty fraction of "12.", giving "12" and ".".
            String[] filter = item.getGoodPrice().split("\\.", -1);
            String finalPriceInt = "";
            String finalPriceFloat = "";
            if (filter != null & filter.length >= 2) {
                finalPriceInt = filter[0];
                // Only the text between the first and second dot is kept, so "1.2.3" shows as 1
                // and .2.
                finalPriceFloat = "." + filter[1];

                // The sign, the whole part and the fraction go in as separate segments, with
                // proportion calls of 1.0 and 1.5 between them, so the fraction can be sized apart
                // from the whole part.
                RxTextTool.getBuilder("¥", mContext)
                        .setProportion(1.0f)
                        .setForegroundColor(0xFFED4143)
                        .append(finalPriceInt)
                        .setForegroundColor(0xFFED4143)
                        .setProportion(1.5f)
                        .append(finalPriceFloat)
                        .setProportion(1.0f)
                        .setForegroundColor(0xFFED4143)
                        .into(price);
            }
        } else {
            // With no dot, the whole price becomes a single segment after the sign.
            RxTextTool.getBuilder("¥", mContext)
                    .setProportion(1.0f)
                    .setForegroundColor(0xFFED4143)
                    .append(item.getGoodPrice())
                    .setProportion(1.5f)
                    .setForegroundColor(0xFFED4143)
                    .into(price);
        }
    }
}
