/*
 * Binds each GoodsListBean to a row from the constructor's layout: Glide loads the thumbnail, the
 * name follows a span, the price is drawn in two sizes, and the market price is struck through.
 * Two adapter-wide flags show or hide the buy view and the title view. After the row's first
 * layout, a one-shot listener trims the name with an ellipsis.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SpanUtil;

public class VipAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {
    /**
     * Both flags start true, and their setters only assign, so a change reaches only rows that are
     * bound afterwards unless the caller also notifies the adapter.
     */
    private boolean buyTag = true;
    private boolean vipTopTag = true;

    public VipAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setBuyTag(boolean buyTag) {
        this.buyTag = buyTag;
    }


    public void setVipTopTag(boolean vipTopTag) {
        this.vipTopTag = vipTopTag;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {

        AppCompatTextView gobuy = (AppCompatTextView) helper.getView(R.id.gobuy);
        AppCompatTextView tv_quanyititle = (AppCompatTextView) helper.getView(R.id.tv_quanyititle);
        // Both branches set visibility because rows are recycled and would otherwise keep an
        // earlier item's state.
        if (buyTag) {
            gobuy.setVisibility(View.VISIBLE);
        } else {
            tv_quanyititle.setVisibility(View.GONE);
            gobuy.setVisibility(View.GONE);
        }
        // This runs after the buyTag check, so the final visibility of tv_quanyititle depends only
        // on vipTopTag.
        if (vipTopTag) {
            tv_quanyititle.setVisibility(View.VISIBLE);
        } else {
            tv_quanyititle.setVisibility(View.GONE);
        }

        ImageView image_item = (ImageView) helper.getView(R.id.image_item);
        Glide.with(mContext)
                .load(item.getThumb())
                .into(image_item);

        final TextView name_item = (TextView) helper.getView(R.id.name_item);
        name_item.setText(SpanUtil.getZySpan(mContext));
        name_item.append(item.getName());

        TextView afterprice = (TextView) helper.getView(R.id.afterprice);
        // split takes a regex, so the dot is escaped. "12.50" yields "12" and "50", and the dot is
        // added back to the second part. "12." yields only "12" because trailing empty strings are
        // dropped, so it takes the else branch.
        String[] filter = item.getPrice().split("\\.");
        if (filter.length >= 2) {
            String finalPriceInt = filter[0];
            String finalPriceFloat = "." + filter[1];
            // 158F / 100 is float division, giving 1.58; with int literals it would give 1. Only
            // the first two parts are used, so "1.2.3" shows as 1 and .2.
            RxTextTool.getBuilder("", mContext).append("¥").setBold().setProportion(1F).append(finalPriceInt).setBold().setProportion(158F / 100).append(finalPriceFloat).setProportion(1F).into(afterprice);
        } else {
            RxTextTool.getBuilder("", mContext).append("¥").setBold().setProportion(1F).append(item.getPrice()).setBold().setProportion(158F / 100).into(afterprice);
        }
        TextView old_price = (TextView) helper.getView(R.id.old_price);
        old_price.setText("¥" + item.getMarket_price());
        old_price.getPaint().setAntiAlias(true);
        old_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // Limit the name to two lines, leaving room for one extra character
        name_item.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener is removed first so it runs once, because the setText below
                // triggers another layout pass.
                name_item.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TextPaint paint = name_item.getPaint();
                int paddingLeft = name_item.getPaddingLeft();
                int paddingRight = name_item.getPaddingRight();
                float moreText = name_item.getTextSize();

                // The width is read here because it is 0 before layout. For example, width 300,
                // padding 10 and 10 and text size 40 give (300-20)*2-40 = 520 px for the whole
                // name.
                float availableTextWidth =name_item.getWidth() - paddingLeft - paddingRight;
                availableTextWidth *= 2;
                availableTextWidth -= moreText;
                CharSequence finalStr = TextUtils.ellipsize(name_item.getText(), paint, availableTextWidth,
                        TextUtils.TruncateAt.END);
                name_item.setText(finalStr);



            }
        });
    }
}
