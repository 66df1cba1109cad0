/*
 * Binds each recommended-goods entry to a grid cell: a thumbnail with rounded corners, a savings
 * line, a name with a small icon span in front of it, a "¥" price with an enlarged integer part
 * and a struck-through market price. The name is trimmed to two lines after layout, in the same
 * way as the cart rows. Glide decodes the thumbnail as a bitmap so that a rounded drawable can be
 * built from it before it is shown.
 */
package com.lannelix.liangchenbufu.vipmodule.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.DeviceUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.vipmodule.bean.VipGoodsListBean;

public class VipGoodsListFootAdapter extends BaseQuickAdapter<VipGoodsListBean.TuijianGoodsBean, BaseViewHolder> {
    public VipGoodsListFootAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodsListBean.TuijianGoodsBean item) {
        TextView view1 = (TextView) helper.getView(R.id.buytag);
        final ImageView goods_img =(ImageView)helper.getView(R.id.goods_img2);
        // asBitmap makes Glide deliver a Bitmap to setResource, which RoundedBitmapDrawableFactory
        // needs in order to build the rounded drawable.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getThumb())
                .into(new BitmapImageViewTarget(goods_img){
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The super call sets the plain bitmap first, and the next lines then
                        // replace it with the rounded version. The corner radius is 4dp converted
                        // to pixels for the device density.
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(goods_img.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(DeviceUtils.dpToPixel(mContext,4f));
                        goods_img.setImageDrawable(circularBitmapDrawable);
                    }
                });

        TextView goods_price_money = (TextView) helper.getView(R.id.goods_price_money);
        goods_price_money.setText("立省 ¥" + item.getLisheng());

        TextView goods_name = (TextView) helper.getView(R.id.goods_name);
        // The icon span from SpanUtil goes first and the name is appended after it, so the icon
        // stays at the front and the ellipsis falls at the end of the name.
        goods_name.setText(SpanUtil.getfootlistSpan(mContext,item.getSmall_icon()));
        goods_name.append(item.getName());

        TextView goods_money = helper.getView(R.id.goods_money);
        // Same split as the cart price, but the integer part is at 1.58x. For example, "9.90"
        // becomes "¥" 1x, "9" 1.58x, ".90" 1x. An empty fraction ("9.") is kept, so both parts
        // exist.
        if (item.getPrice().contains(".")){
            String s[] = item.getPrice().split("\\.", -1);
            if ((null != s) & (s.length>=2)){
                String finalPriceInt = s[0];
                String finalPriceFloat = "." + s[1];
                // The builder starts from an empty string and appends "¥" as its own part, so the
                // currency sign gets its own bold 1x style.
                RxTextTool.getBuilder("", mContext)
                        .append("¥").setBold().setProportion(1f)
                        .append(finalPriceInt).setBold().setProportion(1.58f)
                        .append(finalPriceFloat).setProportion(1f)
                        .into(goods_money);
            }
        }
        else {
            // With no dot the whole price is enlarged, so "9" renders as "¥" at 1x and "9" at
            // 1.58x.
            RxTextTool.getBuilder("", mContext).append("¥").setBold().setProportion(1f).append(item.getPrice()).setBold().setProportion(1.58f)
                      .into(goods_money);
        }
        TextView old_price = (TextView) helper.getView(R.id.old_price);
        old_price.setText("市场价 ¥" + item.getMarket_price());
        old_price.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's whole flag set, so after this call the paint holds only
        // strike-through and anti-alias.
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        goods_name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first layout pass, so the text is truncated
                // once per bind, using the width the view has after layout.
                goods_name.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                //限制在两行宽度内，末尾省略
                TextPaint paint = goods_name.getPaint();

                int paddingLeft = goods_name.getPaddingLeft();

                int paddingRight = goods_name.getPaddingRight();


                float moreText = goods_name.getTextSize() ;

                // Two line widths minus one text size, which leaves room for the ellipsis. For
                // example, a 200px view with 8px padding on each side and 36px text gives (200 -
                // 16) * 2 - 36 = 332px.
                float availableTextWidth = (goods_name.getWidth() - paddingLeft - paddingRight)*2 - moreText;



                //被缩略的文本
                CharSequence ellipsizeStr = TextUtils.ellipsize(goods_name.getText(),
                        paint, availableTextWidth,
                        TextUtils.TruncateAt.END);

                goods_name.setText(ellipsizeStr);
            }
        });

    }
}
