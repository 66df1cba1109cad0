/*
 * Fills one shop row of a list from an AllianceHomeShops.ShopBean. convert looks up the row's
 * child views and then, section by section, sets their text and shows or hides them depending on
 * whether the matching bean field is empty. The sections are distance, opening hours, per-person
 * spend, the divider between those, and the coupon line. Every view it toggles is set explicitly
 * in both branches, so a recycled row keeps no visibility from its previous item. Most visibility
 * changes are also reported through VdsAgent.onSetViewVisibility.
 */
package com.lannelix.liangchenbufu.alliance.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.entity.AllianceHomeShops;
import com.lannelix.liangchenbufu.alliance.utils.DateUtil;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;

import java.text.DecimalFormat;

public class ShopAdapter extends BaseQuickAdapter<AllianceHomeShops.ShopBean, BaseViewHolder> {
    /**
     * layoutResId is the row layout that the base adapter inflates for each item.
     */
    public ShopAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllianceHomeShops.ShopBean item) {
        ImageView iv_shop = helper.getView(R.id.iv_shop);
        TextView tv_shop_name = helper.getView(R.id.tv_shop_name);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView tv_street = helper.getView(R.id.tv_street);
        TextView tv_shop_type = helper.getView(R.id.tv_shop_type);
        TextView tv_shop_bussiness_time = helper.getView(R.id.tv_shop_bussiness_time);
        ImageView iv_discounts = helper.getView(R.id.iv_discounts);
        TextView tv_full_discount = helper.getView(R.id.tv_full_discount);
        TextView tv_pokect_discount = helper.getView(R.id.tv_pokect_discount);
        TextView tv_average_consume = helper.getView(R.id.tv_average_consume);
        View view_divide = helper.getView(R.id.view_divide);
        View divide_bar = helper.getView(R.id.divide_bar);
        TextView tv_shop_distance = helper.getView(R.id.tv_shop_distance);
        //设置距离
        if(!EmptyUtils.isEmpty(item.getDistance())){
            // Divides the distance by 1000 and keeps one decimal. Example: 1234 becomes 1.234 and
            // shows as "1.2km".
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String format=decimalFormat.format((double) item.getDistance()/1000);
            tv_shop_distance.setText(format+"km");

            // Even with a distance value, the label is hidden when both coordinates are 0.0 or
            // BaseApplication.isLocation is false.
            if((Contant.latitude==0.0&&Contant.longitude==0.0)||!BaseApplication.isLocation){
                tv_shop_distance.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_shop_distance, View.GONE);
            }else{
                tv_shop_distance.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_shop_distance, View.VISIBLE);
            }
        }else{
            tv_shop_distance.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_shop_distance, View.GONE);
        }
        // mContext comes from BaseQuickAdapter, and Glide loads the storefront thumbnail
        // asynchronously into iv_shop.
        Glide.with(mContext).load(item.getStorefrontThumb()).into(iv_shop);
        tv_shop_name.setText(item.getStoreName());
        tv_street.setText(item.getAddress());
        tv_shop_type.setText(item.getIndustry());

        Log.e("fafaf",String.valueOf(item.getCmsMerchantTimes()));
        //营业时间
        if(!EmptyUtils.isEmpty(item.getCmsMerchantTimes())){
            String str_bussiniess_time="";
            for (AllianceHomeShops.CmsMerchantTimesBean items:item.getCmsMerchantTimes()){
                str_bussiniess_time+=DateUtil.strFormat(items.getStartTime())+"-"+DateUtil.strFormat(items.getEndTime())+" ";
            }
            tv_shop_bussiness_time.setText("营业时间 "+str_bussiniess_time);
            tv_shop_bussiness_time.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_shop_bussiness_time, View.VISIBLE);
        }else{
            tv_shop_bussiness_time.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_shop_bussiness_time, View.GONE);
        }

        //人均消费
        if(!EmptyUtils.isEmpty(item.getPerCapita())){
            // Shows the per-person spend after a yuan sign, exactly as the bean returns it.
            tv_average_consume.setText("人均 ¥"+item.getPerCapita());
            tv_average_consume.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_average_consume, View.VISIBLE);
        }else{
            tv_average_consume.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_average_consume, View.GONE);
        }

        // The divider separates the hours and spend lines from what follows. It is hidden only
        // when both are empty, and shown when either one is visible.
        if(EmptyUtils.isEmpty(item.getCmsMerchantTimes())&&EmptyUtils.isEmpty(item.getPerCapita())){
            view_divide.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view_divide, View.GONE);
        }else{
            view_divide.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view_divide, View.VISIBLE);
        }

        if (EmptyUtils.isEmpty(item.getCouponInfo())) {
            //店铺没有优惠
            iv_discounts.setVisibility(View.GONE);
            tv_full_discount.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_full_discount, View.GONE);
            divide_bar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(divide_bar, View.GONE);
        } else {
            //店铺有优惠
            String str_format = item.getCouponInfo().replace(",","，");
            tv_full_discount.setText(str_format);
            iv_discounts.setVisibility(View.VISIBLE);
            tv_full_discount.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_full_discount, View.VISIBLE);
            divide_bar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(divide_bar, View.VISIBLE);
        }
    }
}
