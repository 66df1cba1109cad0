/*
 * Binds a custom goods entity into a recommendation grid cell, with a half-screen square image and
 * a title prefixed by mall code. The sale line is hidden when the sale string is empty. The coupon
 * tag shows the coupon string as-is whenever it passes the emptiness checks, with no numeric
 * check. changeWidth only triggers a full rebind, which recomputes the image size from the current
 * screen width.
 */
package com.lannelix.liangchenbufu.adapter;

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
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.util.DeviceUtils;
import com.lannelix.liangchenbufu.util.SpanUtil;

public class NewGoodsdetailRecommendAdapter extends BaseQuickAdapter<CustomGoodsEntity, BaseViewHolder> {

    public NewGoodsdetailRecommendAdapter(int layoutResId){
        super(layoutResId);
    }
    public void changeWidth(){
        this.notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, CustomGoodsEntity item) {
        RelativeLayout rl_top_img=helper.getView(R.id.rl_top_img);
        ImageView store_icon = helper.getView(R.id.iv_img);

        // Width and height come out as the same value, so the image area is square: half of the
        // screen width minus 22.5 dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ((DeviceUtils
                .getScreenWidth(mContext) - DeviceUtils.dpToPixel(mContext, 22.5f)) / 2),// 宽
                (int)(DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dpToPixel(mContext, 22.5f)) / 2);//高
        rl_top_img.setLayoutParams(layoutParams);
        Glide.with(mContext).load(item.getThumb()).into(store_icon);
        TextView quan=helper.getView(R.id.quan);
        TextView tyg_price_text=helper.getView(R.id.tyg_price_text);
        tyg_price_text.setText(item.getPrice());
        TextView tv_type =  helper.getView(R.id.tv_type) ;
        tv_type.setText("包邮");
        TextView tv_sale_num=helper.getView(R.id.tv_sale_num) ;
        // INVISIBLE rather than GONE keeps the sale line's space, so cells without a sale count
        // keep the same height.
        if(!"".equals(item.getSale())){
            tv_sale_num.setText("已售:"+item.getSale());
            tv_sale_num.setVisibility(View.VISIBLE);
        }else{
            tv_sale_num.setVisibility(View.INVISIBLE);
        }
        TextView tv_tyg_title=helper.getView(R.id.tv_tyg_title);
        if( EmptyUtils.isNotEmpty(item.getTitle())){
            // Codes "0" through "4" pick the prefix span. Other codes clear the view before the
            // title is appended.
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
                // The coupon string is joined to the label without parsing, so any non-empty value
                // shows as the tag.
                try {
                    quan.setText("券 ¥"+item.getCouponMoney());
                    quan.setVisibility(View.VISIBLE);
                }catch (Exception e){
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
