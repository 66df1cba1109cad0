/*
 * Binds a goods entity into a list row built from the layout id given to the constructor. The row
 * shows a thumbnail, an optional watermark image, pre-sale text, a sales line, a title with a
 * mall-dependent prefix span, earnings, the after-coupon price, the original price and a coupon
 * tag. The coupon money string chooses between two layouts: one with a coupon tag and a
 * struck-through original price, and one with only the original or discounted price, used when the
 * string is empty or "0". Visibilities and texts are set on both sides of each branch, so a reused
 * row does not keep the previous item's state.
 */
package com.lannelix.liangchenbufu.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.util.SpanUtil;

public class NewGoodListAdapter extends BaseQuickAdapter<CustomGoodsEntity, BaseViewHolder> {
    /**
     * BaseQuickAdapter inflates this layout for each row, so the layout must contain every view id
     * looked up in convert.
     */
    public NewGoodListAdapter(int layouId) {
        super(layouId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomGoodsEntity item) {

        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title=helper.getView(R.id.tv_title);
        AppCompatImageView waterMark = helper.getView(R.id.waterMark);
        TextView tv_price=helper.getView(R.id.tv_price);
        TextView tv_share_text=helper.getView(R.id.tv_share_text);
        TextView tv_quan_bz=helper.getView(R.id.tv_quan_bz);
        TextView tv_share_price=helper.getView(R.id.tv_share_price);
        //没有优惠券显示的布局
        RelativeLayout rl_oldprice=helper.getView(R.id.rl_oldprice);
        RelativeLayout old_rel=helper.getView(R.id.old_rel);
        TextView tv_oldprice=helper.getView(R.id.tv_oldprice);//原价
        TextView text=helper.getView(R.id.text);//券
        //有优惠券显示布局
        RelativeLayout rl_price=helper.getView(R.id.rl_price);
        TextView tv_quan_oldprice=helper.getView(R.id.tv_quan_oldprice);
        TextView tv_price_oldprice=helper.getView(R.id.tv_price_oldprice);
        RelativeLayout rl_right=helper.getView(R.id.rl_right);
        TextView tv_guyongprice=helper.getView(R.id.tv_guyongprice);
        LinearLayout ll_quan=helper.getView(R.id.ll_quan);

        TextView earnMoneyTv = helper.getView(R.id.earnMoneyTv);
        // Pre-sale rows lift the height limits because the other branch forces the height to 0 on
        // a row that may be reused here.
        if (!TextUtils.isEmpty(item.getPreSaleFlag()) && item.getPreSaleFlag().equals("1")) {
            earnMoneyTv.setMinHeight(0);
            earnMoneyTv.setMaxHeight(Integer.MAX_VALUE);
            earnMoneyTv.setVisibility(View.VISIBLE);
            if (item.getPreSaleinfo() != null) {
                if (!TextUtils.isEmpty(item.getPreSaleinfo().getPresaleDiscountFeeTextSub())) {
                    earnMoneyTv.setText(item.getPreSaleinfo().getPresaleDiscountFeeTextSub());
                }
            }
        } else {
            // Clearing the text and forcing the height to 0 collapses the line for rows that are
            // not pre-sale.
            earnMoneyTv.setText("");
            earnMoneyTv.setHeight(0);
            earnMoneyTv.setVisibility(View.INVISIBLE);
        }

        // The watermark loads only for a non-empty URL string. Otherwise the view is GONE, so a
        // reused row does not show the previous item's mark.
        if(EmptyUtils.isNotEmpty(item.getWaterMark()) && !"".equals(item.getWaterMark())){
            Glide.with(mContext).load(item.getWaterMark()).into(waterMark);
            waterMark.setVisibility(View.VISIBLE);
        }else{
            waterMark.setVisibility(View.GONE);
        }
        // This load uses the application context, so the request follows the application's
        // lifecycle rather than the screen's, unlike the watermark load above.
        Glide.with(mContext.getApplicationContext()).load(item.getThumb()).into(iv_icon);
        tv_price.setText(item.getAfterprice());
        tv_share_text.setText("预估奖 ");
        tv_quan_bz.setText("券后价 ");
        TextView tv_sale=helper.getView(R.id.tv_sale);
        // The mall code picks the title prefix span and what the sale line shows. Codes "7", "1",
        // "2" and "0" show the sale count, or hide the line when it is empty. The title text
        // itself is appended after the coupon block below.
        switch (item.getMall()){
            case "7":
                if( EmptyUtils.isNotEmpty(item.getSale()) ){
                    tv_sale.setText("已售"+item.getSale());
                    tv_sale.setVisibility(View.VISIBLE);
                }else{
                    tv_sale.setVisibility(View.INVISIBLE);
                }
                tv_title.setText(SpanUtil.getpddSpan(mContext));
                break;

            case "1"://taobao
                if( EmptyUtils.isNotEmpty(item.getSale()) ){
                    tv_sale.setText("已售"+item.getSale());
                    tv_sale.setVisibility(View.VISIBLE);
                }else{
                    tv_sale.setVisibility(View.INVISIBLE);
                }
                tv_title.setText(SpanUtil.getTbjSpan(mContext));

                break;
            case "2":
                if( EmptyUtils.isNotEmpty(item.getSale()) ){
                    tv_sale.setText("已售"+item.getSale());
                    tv_sale.setVisibility(View.VISIBLE);
                }else{
                    tv_sale.setVisibility(View.INVISIBLE);
                }
                tv_title.setText(SpanUtil.getjdSpan(mContext));

                break;

            //天猫
            case "0":
                tv_title.setText(SpanUtil.getTmllSpan(mContext));
                tv_sale.setVisibility(View.VISIBLE);
                if( EmptyUtils.isNotEmpty(item.getSale()) ){
                    tv_sale.setText("已售"+item.getSale());
                    tv_sale.setVisibility(View.VISIBLE);
                }else{
                    tv_sale.setVisibility(View.INVISIBLE);
                }
                break;
            //唯品会
            default:

                // Any other mall code puts the discount text in the sale line and always shows it.
                tv_title.setText(SpanUtil.getvipSpan(mContext));
                tv_sale.setText(item.getDicount());
                tv_sale.setVisibility(View.VISIBLE);
                break;

        }
        // Null or empty earnings clear the view, so a reused row shows nothing instead of old
        // text.
        if( item.getProfileMoney()!=null && !"".equals(item.getProfileMoney()) ){
            tv_share_price.setText(item.getProfileMoney());
        }else{
            tv_share_price.setText("");
        }
        // Any non-empty coupon string enters the coupon layout. "0" also enters here and is
        // switched back to the no-coupon layout further down.
        if(!"".equals(item.getCouponMoney())){
            rl_oldprice.setVisibility(View.GONE);
            old_rel.setVisibility(View.VISIBLE);
            tv_oldprice.setVisibility(View.VISIBLE);
            ll_quan.setVisibility(View.VISIBLE);
            tv_oldprice.setText(item.getOriginalprice());
            text.setVisibility(View.VISIBLE);
            // Decimal amounts are shown exactly as given, with no currency sign. Whole amounts are
            // parsed with Integer.valueOf.
            if( item.getCouponMoney().contains(".") ){
                text.setText(item.getCouponMoney());
            }else{
                // Only amounts above 10000 are rewritten. For example, "25000" gives 25000 /
                // 10000.0f = 2.5 and shows "¥2.5万". Exactly 10000, and every smaller value, shows
                // "¥" plus the raw string.
                int realquan =  Integer.valueOf(item.getCouponMoney());
                //<100
                if (realquan < 100) {
                    text.setText("¥" + item.getCouponMoney());
                }
                //=100
                else if (realquan == 100) {
                    text.setText("¥" + item.getCouponMoney());
                } else  if (realquan >= 1000 ) {
                    if (realquan > 10000) {
                        //大于10000
                        float real = (float) realquan / 10000.0f;
                        text.setText("¥" + real + "万");
                    } else {
                        text.setText("¥" + item.getCouponMoney());
                    }
                }else{
                    text.setText("¥" + item.getCouponMoney());
                }
            }

            rl_price.setVisibility(View.VISIBLE);
            // A zero coupon falls back to the same steps as the no-coupon branch below, overriding
            // the visibilities set above.
            if("0".equals(item.getCouponMoney())){
                rl_oldprice.setVisibility(View.VISIBLE);
                ll_quan.setVisibility(View.INVISIBLE);
                switch (item.getMall()){
                    case "7":
                        old_rel.setVisibility(View.INVISIBLE);
                        tv_quan_oldprice.setText("原价 ");
                        break;
                    case "1":
                        old_rel.setVisibility(View.INVISIBLE);
                        tv_quan_oldprice.setText("原价 ");
                        break;
                    //天猫
                    case "0":
                        old_rel.setVisibility(View.INVISIBLE);
                        tv_quan_oldprice.setText("原价 ");
                        break;
                    case "2":
                        old_rel.setVisibility(View.INVISIBLE);
                        tv_quan_oldprice.setText("原价 ");
                        break;

                    // For other mall codes the struck-through original price stays visible and its
                    // label marks the price as discounted.
                    default:
                        tv_oldprice.setVisibility(View.VISIBLE);
                        tv_oldprice.setText(item.getOriginalprice());
                        tv_quan_oldprice.setText("折后价 ");
                        break;

                }

                rl_price.setVisibility(View.GONE);
                text.setVisibility(View.INVISIBLE);
            }
        }else{
            // An empty coupon string hides the coupon box and shows only the original-price area,
            // labelled by mall code as above.
            rl_oldprice.setVisibility(View.VISIBLE);
            ll_quan.setVisibility(View.INVISIBLE);

            switch (item.getMall()){
                case "7":
                    old_rel.setVisibility(View.INVISIBLE);
                    tv_quan_oldprice.setText("原价 ");
                    break;
                case "1":
                    old_rel.setVisibility(View.INVISIBLE);
                    tv_quan_oldprice.setText("原价 ");
                    break;
                //天猫
                case "0":
                    old_rel.setVisibility(View.INVISIBLE);
                    tv_quan_oldprice.setText("原价 ");
                    break;
                case "2":
                    old_rel.setVisibility(View.INVISIBLE);
                    tv_quan_oldprice.setText("原价 ");
                    break;

                default:
                    tv_oldprice.setVisibility(View.VISIBLE);
                    tv_oldprice.setText(item.getOriginalprice());
                    tv_quan_oldprice.setText("折后价 ");
                    break;

            }


            rl_price.setVisibility(View.GONE);
            text.setVisibility(View.INVISIBLE);;
        }

        // Appending places the title after the prefix span set in the mall switch, within the same
        // TextView.
        if( EmptyUtils.isNotEmpty( item.getTitle() ) ){
         tv_title.append(item.getTitle());
        }
        rl_right.setVisibility(View.VISIBLE);
        tv_price_oldprice.setText(item.getAfterprice());
        // setFlags replaces all paint flags with the strike-through flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_oldprice.getPaint().setAntiAlias(true);//抗锯齿

        tv_oldprice.setTextColor(Color.parseColor("#888888"));
        tv_guyongprice.setText(item.getRate());



    }
}
