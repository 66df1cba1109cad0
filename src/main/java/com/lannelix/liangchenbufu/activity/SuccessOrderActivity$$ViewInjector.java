/*
 * Binds SuccessOrderActivity's view fields to views in its layout, and can clear them again.
 * inject finds each id through the ButterKnife Finder in source, casts the view to the field's
 * type and stores it in the target's package-private field. It also attaches a click listener on
 * tv_submit that calls onViewClicked. reset sets every field that inject assigned back to null.
 * inject needs the layout to be inflated already, which SuccessOrderActivity ensures by calling
 * ButterKnife.inject after setContentView.
 */
package com.lannelix.liangchenbufu.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.CircleImageView;

public class SuccessOrderActivity$$ViewInjector {
    /**
     * findRequiredView fails with an error that includes the description string when an id is
     * missing from source, so a broken layout shows up at inject time instead of as a null field.
     */
    public static void inject(ButterKnife.Finder finder, final SuccessOrderActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.naviName, "field 'naviName'");
        // Each cast must match the view type the layout declares for that id; a mismatch throws
        // ClassCastException during inject.
        target.naviName = (TextView) view;
        view = finder.findRequiredView(source, R.id.other, "field 'other'");
        target.other = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_who, "field 'tvWho'");
        target.tvWho = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_fuhao, "field 'tvFuhao'");
        target.tvFuhao = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) view;
        view = finder.findRequiredView(source, R.id.v_top, "field 'vTop'");
        // vTop and vMiddle are declared as plain View, so they need no cast.
        target.vTop = view;
        // tvPay and tvYouhuiMoney are cast and assigned in one step, without the local view
        // variable; the result is the same.
        target.tvPay = (TextView) finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
        view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
        target.tvPayMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_manjian, "field 'tvManjian'");
        target.tvManjian = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_manjian_money, "field 'tvManjianMoney'");
        target.tvManjianMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_youhui, "field 'tvYouhui'");
        target.tvYouhui = (TextView) view;
        view = finder.findRequiredView(source, R.id.v_middle, "field 'vMiddle'");
        target.vMiddle = view;
        target.tvYouhuiMoney = (TextView) finder.findRequiredView(source, R.id.tv_youhui_money, "field 'tvYouhuiMoney'");
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
        target.tvOrderNo = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_way, "field 'tvWay'");
        target.tvWay = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'");
        target.tvPayWay = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
        target.tvPayTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
        target.rlContainer = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
        target.tvSign = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sign_text1, "field 'tvSignText1'");
        target.tvSignText1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sign_text2, "field 'tvSignText2'");
        target.tvSignText2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlscroll, "field 'rlscroll'");
        target.rlscroll = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
        target.tvQuestion = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        // The layout must declare iv_icon as a CircleImageView.
        target.ivIcon = (CircleImageView) view;
        // The description names both the field and the method because this view is bound to a
        // field and also gets the click listener below.
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = (AppCompatTextView) view;
        // The listener holds the final target and forwards each tap to target.onViewClicked. It
        // keeps the activity reachable for as long as the view holds the listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(
                    View view) {
                // Reports the click to the analytics agent before forwarding it.
                VdsAgent.onClick(this, view);
                target.onViewClicked();
            }
        });
    }

    /**
     * Nulls the same 29 fields that inject assigns. The tv_submit click listener is left attached
     * to the view.
     */
    public static void reset(SuccessOrderActivity target) {
        target.naviName = null;
        target.other = null;
        target.rlTop = null;
        target.tvWho = null;
        target.tvFuhao = null;
        target.tvMoney = null;
        target.tvStatus = null;
        target.vTop = null;
        target.tvPay = null;
        target.tvPayMoney = null;
        target.tvManjian = null;
        target.tvManjianMoney = null;
        target.tvYouhui = null;
        target.vMiddle = null;
        target.tvYouhuiMoney = null;
        target.tvOrder = null;
        target.tvOrderNo = null;
        target.tvWay = null;
        target.tvPayWay = null;
        target.tvTime = null;
        target.tvPayTime = null;
        target.rlContainer = null;
        target.tvSign = null;
        target.tvSignText1 = null;
        target.tvSignText2 = null;
        target.rlscroll = null;
        target.tvQuestion = null;
        target.ivIcon = null;
        target.tvSubmit = null;
    }
}
