/*
 * Shows or hides a home-screen floating ad image from a FloatWindows entity. When the flag is "1",
 * the thumbnail is loaded with Glide and the view gets a click handler; any other flag hides it. A
 * click first checks the stored "islogin" preference and sends logged-out users to LoginActivity.
 * Otherwise it picks a destination from the ad's type string: either an in-app screen started with
 * Intent extras, or an SDKJumpUtil call. The whole click runs in one try block, so a failure is
 * printed and nothing further happens.
 */
package com.lannelix.liangchenbufu.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.NewJdGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewPddGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewVipGoodsDetailActivity;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.entity.FloatWindows;

public class FloatWindowsManager {
    public static void setFloatWindowsManager(FloatWindows homeEntity, Activity activity, AppCompatImageView adv_rl) {
        // Only the exact string "1" enables the ad; null or any other value takes the else branch
        // and hides the view.
        if ("1".equals(homeEntity.getFloatWindowFlag())) {
            // The image load is skipped for a null or finishing activity, but the view is still
            // made visible and clickable below.
            if (null != activity && !activity.isFinishing()) {
                Glide.with(activity).load(homeEntity.getFloatWindow().getThumb()).into(adv_rl);
            }

            adv_rl.setVisibility(View.VISIBLE);
            adv_rl.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    FloatWindows.FloatWindowBean mEntityFloatWindow = homeEntity.getFloatWindow();
                    // An empty float window, as judged by EmptyUtils, makes the click a no-op.
                    if (EmptyUtils.isNotEmpty(mEntityFloatWindow)) {
                        // Login state is read at click time with false as the default, so a
                        // missing key counts as logged out and the ad target is not opened.
                        if (!(Boolean) SPUtil.get(activity, "islogin", false)) {
                            ArmsUtils.makeText(activity, "你还没有登录,请先登录");
                            intent.setClass(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        } else {
                            // Type strings are compared case-sensitively; a type that matches none
                            // of the branches opens nothing.
                            if ("h5".equals(mEntityFloatWindow.getType())) {  //首页悬浮图
                                intent.setClass(activity, H5WebViewActivity.class);
                                intent.putExtra("Refer", "首页web悬浮广告点击");
                                intent.putExtra("com.lannelix.webview.name", mEntityFloatWindow.getTitle());
                                // For h5 ads linkurl goes under a link-url key, while the
                                // goods-detail branches below pass the same field as the goods id.
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", mEntityFloatWindow.getLinkurl());
                                intent.putExtra("com.lannelix.shretitle", mEntityFloatWindow.getShareTitle());
                                intent.putExtra("com.lannelix.sharethumb", mEntityFloatWindow.getShareThumb());
                                intent.putExtra("com.lannelix.sharetxt", mEntityFloatWindow.getShareText());
                                intent.putExtra("com.lannelix.sharelinkurl", mEntityFloatWindow.getShareLinkurl());
                                activity.startActivity(intent);
                            } else if ("goodsdetail".equals(mEntityFloatWindow.getType())) {
                                intent.setClass(activity, NewTBGoodsDetailActivity.class);
                                intent.putExtra("Refer", "首页淘宝悬浮广告点击");
                                // The uploadtype extra differs by destination: "1" here, "0" for
                                // the VIP and JD screens, "2" for Pdd.
                                intent.putExtra("com.lannelix.uploadtype", "1");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow.getLinkurl());
                                activity.startActivity(intent);
                            } else if ("native".equals(mEntityFloatWindow.getType())) {
                                // No Intent is started here; the link goes to
                                // SDKJumpUtil.TaobaoUrlJump with fixed empty strings and a fixed
                                // tag.
                                SDKJumpUtil.TaobaoUrlJump("", mEntityFloatWindow.getLinkurl(), "", "activity_11.11", activity);

                            } else if ("VIPgoodsDetail".equals(mEntityFloatWindow.getType()) || "VIPgoodsDetail ".equals(mEntityFloatWindow.getType())) { //唯品会商品详情跳转到详情页
                                intent.setClass(activity, NewVipGoodsDetailActivity.class);
                                intent.putExtra("Refer", "首页唯品会悬浮广告点击");
                                intent.putExtra("com.lannelix.uploadtype", "0");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow.getLinkurl());
                                activity.startActivity(intent);
                            } else if ("JDgoodsDetail".equals(mEntityFloatWindow.getType())) {  //京东类型跳转
                                intent.setClass(activity, NewJdGoodsDetailActivity.class);
                                intent.putExtra("Refer", "首页京东悬浮广告点击");
                                intent.putExtra("com.lannelix.uploadtype", "0");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow.getLinkurl());
                                activity.startActivity(intent);
                            } else if ("jingdongNative".equals(mEntityFloatWindow.getType())) {  //京东类型跳转
                                // Like the native branch, this hands the link to SDKJumpUtil
                                // instead of starting an activity.
                                SDKJumpUtil.JdUrlJump(activity, mEntityFloatWindow.getLinkurl());
                            } else if ("PddGoodsDetail".equals(mEntityFloatWindow.getType())) {  //拼多多类型跳转
                                intent.setClass(activity, NewPddGoodsDetailActivity.class);
                                intent.putExtra("Refer", "首页拼多多悬浮广告点击");
                                intent.putExtra("com.lannelix.uploadtype", "2");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow.getLinkurl());
                                activity.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the Boolean cast, the getters or the activity launches end
                    // up here, and the user sees no message.
                    e.printStackTrace();
                }
            });
        } else {
            adv_rl.setVisibility(View.GONE);
        }
    }
}
