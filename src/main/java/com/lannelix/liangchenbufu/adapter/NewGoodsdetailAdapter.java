/*
 * Binds a hot-goods bean into a grid cell. The cell holds a square image sized from the screen
 * width, the price, fixed shipping text, a purchase count, pre-sale text, a title with a
 * mall-dependent prefix and a coupon tag. The pre-sale branch and its opposite each reset the
 * margin, height and visibility of the pre-sale line, because cells are reused between items.
 * changeWidth only triggers a full rebind, which recomputes the square's size from the current
 * screen width.
 */
package com.lannelix.liangchenbufu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.entity.TbHotEntity;
import com.lannelix.liangchenbufu.util.DensityUtil;
import com.lannelix.liangchenbufu.util.DeviceUtils;
import com.lannelix.liangchenbufu.util.SpanUtil;

public class NewGoodsdetailAdapter extends BaseQuickAdapter<TbHotEntity.GoodsBean, BaseViewHolder> {

    public NewGoodsdetailAdapter(int layoutResId){
        super(layoutResId);
    }
    public void changeWidth(){
        this.notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, TbHotEntity.GoodsBean item) {
        RelativeLayout rl_top_img=helper.getView(R.id.rl_top_img);
        ImageView store_icon = helper.getView(R.id.iv_img);

        // Two cells fit across the screen after 22.5 dp is removed. For example, with a 1080 px
        // screen and 67.5 px for the 22.5 dp, the width is (int)(1012.5 / 2) = 506 and the height
        // is (int)1012.5 / 2 = 506. The two cast orders always agree for non-negative values.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ((DeviceUtils
                .getScreenWidth(mContext) - DeviceUtils.dpToPixel(mContext, 22.5f)) / 2),// 宽
                (int)(DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dpToPixel(mContext, 22.5f)) / 2);//高
        rl_top_img.setLayoutParams(layoutParams);
        Glide.with(mContext
        ).load(item.getThumb()).into(store_icon);
        TextView quan=helper.getView(R.id.quan);
        TextView tyg_price_text=helper.getView(R.id.tyg_price_text);
        tyg_price_text.setText(item.getPrice());
        TextView tv_type =  helper.getView(R.id.tv_type) ;
        tv_type.setText("包邮");
        TextView tv_sale_num=helper.getView(R.id.tv_sale_num) ;
        tv_sale_num.setText("已购"+item.getSale()) ;
        TextView tv_tyg_title=helper.getView(R.id.tv_tyg_title);
        TextView earnMoneyTv = helper.getView(R.id.earnMoneyTv);
        // Pre-sale cells get a 5 dp top margin and no height limit. The text starts empty and is
        // filled only when the pre-sale info has a non-empty discount text.
        if (!TextUtils.isEmpty(item.getPreSaleFlag()) && item.getPreSaleFlag().equals("1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)earnMoneyTv.getLayoutParams();
            lp.setMargins(0,DensityUtil.dip2px(mContext,5),0,0);
            earnMoneyTv.setLayoutParams(lp);
            earnMoneyTv.setMinHeight(0);
            earnMoneyTv.setMaxHeight(Integer.MAX_VALUE);
            earnMoneyTv.setVisibility(View.VISIBLE);
            earnMoneyTv.setText("");
            if (item.getPreSaleinfo() != null) {
                if (!TextUtils.isEmpty(item.getPreSaleinfo().getPresaleDiscountFeeTextSub())) {
                    earnMoneyTv.setText(item.getPreSaleinfo().getPresaleDiscountFeeTextSub());
                }
            }
        } else {
                // Cells that are not pre-sale drop the margin and collapse the line to height 0,
                // so a reused cell keeps no leftover spacing or text.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)earnMoneyTv.getLayoutParams();
                lp.setMargins(0,0,0,0);
                earnMoneyTv.setLayoutParams(lp);
                earnMoneyTv.setText("");
            earnMoneyTv.setHeight(0);
            earnMoneyTv.setVisibility(View.INVISIBLE);
        }
        if( EmptyUtils.isNotEmpty(item.getTitle())){
            // Mall codes "0" to "4" each choose a prefix span. Any other code clears the view, so
            // the title appended next stands alone.
            switch (item.getMall()){
                case "1":
                    tv_tyg_title.setText(SpanUtil.getTbjSpan(mContext));
                    break;
                case "0":
                    tv_tyg_title.setText(SpanUtil.getTmllSpan(mContext));
                    break;
                case "2":
                    tv_tyg_title.setText(SpanUtil.getjdSpan(mContext));
                    break;
                case "3":
                    tv_tyg_title.setText(SpanUtil.getmgjSpan(mContext));
                    break;
                case "4":
                    tv_tyg_title.setText(SpanUtil.getvipSpan(mContext));
                    break;
                default:
                    tv_tyg_title.setText("");
                    break;
            }
            tv_tyg_title.append(item.getTitle());
        }
        if(EmptyUtils.isNotEmpty(item.getCouponMoney())){
            if(!"".equals(item.getCouponMoney()) ){
                try {
                    // Any value that parses to zero, such as "0" or "0.00", hides the coupon tag.
                    // A value that fails to parse also hides it.
                    double price=Double.parseDouble(item.getCouponMoney());
                    if( price==0 ){
                        quan.setVisibility(View.GONE);
                    }else{
                        // The raw coupon string follows the label, so "5.00" appears exactly as
                        // received, without reformatting.
                        quan.setText("券 ¥"+item.getCouponMoney());
                        quan.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e){
                    quan.setVisibility(View.GONE);
                }

            }else{
                quan.setVisibility(View.GONE);
            }
        }else{
            quan.setVisibility(View.GONE);
        }
    }
}
