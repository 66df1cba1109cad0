/*
 * Binds ShopperStockEntity goods to the main stock list. Each row switches between a default
 * layout, shown while the item's count is zero, and a quantity selector, shown otherwise. Taps on
 * the default layout, plus or minus go to the NormalListener with the adapter position minus one,
 * so adapter position 1 reports 0. The name is clipped to two lines after the first layout pass,
 * and the price is split at its dot for sizing. The image is forced square at half the screen
 * width minus 25 dp, and image taps go to the base adapter's child-click listener.
 */
package com.lannelix.liangchenbufu.vipmodule.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.DeviceUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.vipmodule.bean.ShopperStockEntity;

public class ShopperStockAdapter extends BaseQuickAdapter<ShopperStockEntity, BaseViewHolder> {


    public ShopperStockAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * All three click handlers call this directly, so it must be set before any of them fires.
     */
    private NormalListener normalListener;

    public void setNormalListener(NormalListener normalListener) {
        this.normalListener = normalListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopperStockEntity item) {
        AppCompatImageView imageView = helper.getView(R.id.image);
        AppCompatTextView name = helper.getView(R.id.name);
        AppCompatTextView price = helper.getView(R.id.price);
        AppCompatImageView increase = helper.getView(R.id.increase);
        AppCompatImageView reduce = helper.getView(R.id.reduce);
        AppCompatTextView countNum = helper.getView(R.id.countNum);

        LinearLayout defaultLayout = helper.getView(R.id.defaultLayout);//默认的布局当数量为0的时候显示
        LinearLayout selectLayout = helper.getView(R.id.selectLayout);//选择数量的布局

        helper.addOnClickListener(R.id.image);

        Glide.with(mContext).load(item.getThumb()).into(imageView);
        // Both layouts are set from the same count, so exactly one shows. Count 0 shows the
        // default layout; count 3 shows the selector reading 3.
        defaultLayout.setVisibility(item.getNormalCount() == 0 ? View.VISIBLE : View.GONE);
        selectLayout.setVisibility(item.getNormalCount() == 0 ? View.GONE : View.VISIBLE);
        // The selector's count is written even while the selector is hidden, so it is already
        // current when the row switches.
        countNum.setText(item.getNormalCount() + "");
        name.setText(SpanUtil.getZySpan(mContext));
        name.append(item.getName() + "");
        // The width is zero until layout, so clipping waits for the first global layout pass.
        name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the relayout caused by setText below does not run this again.
                name.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TextPaint paint = name.getPaint();
                int paddingLeft = name.getPaddingLeft();
                int paddingRight = name.getPaddingRight();

                //这里的2 是最多的行数  减去一个字号的宽度留给末尾的...
                float moreText = name.getTextSize();
                // Worked example: width 360, padding 12 and 12, and text size 36 give (360 - 24) *
                // 2 - 36 = 636 px of text before the ellipsis.
                float availableTextWidth = (name.getWidth() - paddingLeft - paddingRight) * 2 - moreText;
                // Measures the spanned text, prefix included, and cuts its end to fit that width,
                // adding an ellipsis; text that fits comes back unchanged.
                CharSequence ellipsizeStr = TextUtils.ellipsize(name.getText(), paint, availableTextWidth, TextUtils.TruncateAt.END);
                name.setText(ellipsizeStr);
            }
        });

        if (item.getPrice().contains(".")) {
            // Escaped because split takes a regex. "19.90" gives "19" and ".90"; the -1 limit keeps
            // the empty fraction of "12.", giving "12" and ".".
            String[] filter = item.getPrice().split("\\.", -1);
            String finalPriceInt = "";
            String finalPriceFloat = "";
            if (filter != null & filter.length >= 2) {
                finalPriceInt = filter[0];
                // Text after a second dot is dropped, so "1.2.3" shows as 1 and .2.
                finalPriceFloat = "." + filter[1];

                // The whole part and the fraction are separate segments, so the proportion calls
                // around them (0.6, 1, then 0.6) can size them apart.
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
            // A price with no dot becomes a single segment after the sign, carrying only the 0.6
            // proportion call.
            RxTextTool.getBuilder("¥", mContext)
                    .setProportion(0.6f)
                    .append(item.getPrice() + "")
                    .into(price);
        }

        //增加数量
        increase.setOnClickListener(view -> normalListener.normalIncreaseListener(helper.getAdapterPosition() - 1));
        //减少数量
        reduce.setOnClickListener(view -> normalListener.normalReduceListener(helper.getAdapterPosition() - 1));
        //点击默认布局时展示数量选择
        defaultLayout.setOnClickListener(view -> normalListener.normalShowStatus(helper.getAdapterPosition() - 1));


        // The item image becomes a square of (screen width - 25 dp) / 2 with integer division. On
        // a 720 px screen where dpToPixel returns 50, that is 335 px per side.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = ((int) (DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dpToPixel(mContext, 25.0F)) / 2);
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 下面商品调整数量的监听
     */
    public interface NormalListener {
        //下面商品增加数量按钮
        void normalIncreaseListener(int position);

        //下面商品减少数量按钮
        void normalReduceListener(int position);

        //展示数量
        void normalShowStatus(int position);
    }

}
