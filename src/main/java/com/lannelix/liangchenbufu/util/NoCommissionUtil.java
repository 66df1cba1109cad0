/*
 * Shows a full-screen popup saying the pasted code in result earns no commission, and offers
 * either a search for similar goods or a close button. showPopWindow inflates and configures the
 * PopupWindow, then calls inintPopData to fill the text and wire both buttons, and only after that
 * shows the window. Both buttons log the same Refer, ItemName and Platform fields to MobclickAgent
 * and FirebaseLogUtils. The search button also opens a search activity chosen by the platform
 * code. Any exception thrown while building or showing the popup is swallowed, so a failure just
 * means no popup appears.
 */
package com.lannelix.liangchenbufu.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.JDSearchActivity;
import com.lannelix.liangchenbufu.activity.PddGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.TBGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.VipSearchActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 无佣金
 *
 */

public class NoCommissionUtil {

    /**
     * Entry point; parentview only supplies the window token and anchor for showAtLocation, and
     * platform is passed through unchanged to choose the label and the search target.
     */
    public static void showPopWindow(final Activity activity, final String result, View parentview, int platform) {


        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.hrz_activity_main_tkl_no_commission_pop, null);
            // Both dimensions fill the parent, so the popup covers the whole screen and its layout
            // draws its own centred content over it.
            final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            // With clipping disabled the window may extend past the screen bounds, so the
            // full-screen cover can also lie under the status bar area.
            pop.setClippingEnabled(false);
            pop.update();
            // A fully transparent background lets the inflated layout define everything that is
            // visible while still giving the window a background drawable.
            ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
            pop.setBackgroundDrawable(colorDrawable);

            //设置popwindow的显示和消失动画
            pop.setAnimationStyle(R.style.multPopShowTheme);
            // Attaching a window to an activity that is finishing fails, so the popup is shown
            // only while the activity is still alive.
            if (pop != null && activity != null && !activity.isFinishing()) {

                // Text and listeners are set before the window appears, so the user never sees an
                // empty or inert popup.
                inintPopData(view, result, activity, pop, platform);
                pop.showAtLocation(parentview,
                        Gravity.CENTER, 0, 0);
                // Passes the same arguments to the VdsAgent instrumentation hook after the real
                // show call.
                VdsAgent.showAtLocation(pop, parentview, Gravity.CENTER, 0, 0);
            }

        } catch (Exception e) {


        }


    }

    /**
     * Fills tv_pro with result and attaches the search and cancel listeners, which capture
     * activity, pop, result and platform for later clicks.
     */
    public static void inintPopData(View view, final String result, final Activity activity, final PopupWindow pop, int platform) {
        RelativeLayout layout = view.findViewById(R.id.rl_middle);
        TextView tv_pro = view.findViewById(R.id.tv_pro);

        tv_pro.setText(result);

        LinearLayout ll_gosearch = view.findViewById(R.id.ll_gosearch);
        TextView iv_cancel = view.findViewById(R.id.iv_cancel);

        // Only codes 1, 2, 3 and 7 get a label; any other code leaves an empty string, which is
        // then logged as the Platform value.
        String platformname = "";
        switch (platform) {
            case 1:
                platformname = "唯品会";
                break;
            case 2:
                platformname = "京东";
                break;
            case 3:
                platformname = "淘宝";
                break;
            case 7:
                platformname = "拼多多";
                break;
        }

        // A final copy is needed because the anonymous listeners below capture it.
        final String finalPlatformname = platformname;
        ll_gosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The popup is dismissed first so it does not stay over the search screen that may
                // be opened next.
                if (activity != null && !activity.isFinishing()) {
                    pop.dismiss();
                }
                // Analytics run inside their own try block, so a logging failure still lets
                // navigation go ahead.
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Refer", "主页口令弹窗");
                    hashMap.put("ItemName", result);
                    hashMap.put("Platform", finalPlatformname);
                    // Both buttons send the same MobclickAgent event name; only the Firebase event
                    // name (ConvertPop_Similar here, ConvertPop_Close on cancel) tells them apart.
                    MobclickAgent.onEvent(activity, "ConvertCode_Similar", hashMap);
                    //谷歌统计
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", "主页口令弹窗");
                    bundle.putString("ItemName", result);
                    bundle.putString("Platform", finalPlatformname);
                    FirebaseLogUtils.putHasparamer(activity, "ConvertPop_Similar", hashMap, bundle);
                } catch (Exception e) {

                }
                Intent intent = new Intent();

                // The target activity follows the platform code. Code 3 passes result under
                // catname with an empty tkl, while codes 1, 2 and 7 pass it under
                // com.lannelix.search.txt.
                switch (platform) {
                    case 1:


                        intent.setClass(activity, VipSearchActivity.class);
                        intent.putExtra("Refer", "唯品会口令无佣金的点击搜索");
                        intent.putExtra("com.lannelix.search.txt", result);
                        break;
                    case 2:


                        intent.setClass(activity, JDSearchActivity.class);
                        intent.putExtra("Refer", "京东口令无佣金的点击搜索");
                        intent.putExtra("com.lannelix.search.txt", result);


                        break;
                    case 3:


                        intent.setClass(activity, TBGoodsSearchActivity.class);

                        intent.putExtra("Refer", "淘宝口令无佣金的点击搜索");


                        intent.putExtra("catname", result);
                        intent.putExtra("tkl", "");


                        break;
                    case 7:
                        intent.setClass(activity, PddGoodsSearchActivity.class);
                        intent.putExtra("Refer", "拼多多口令无佣金的点击搜索");
                        intent.putExtra("com.lannelix.search.txt", result);


                        break;
                    default:
                        // For an unknown code the popup is already dismissed and the event already
                        // logged, but no activity is started.
                        return;
                }
                activity.startActivity(intent);


            }
        });
        // Cancel logs first and dismisses afterwards, again only if the activity is still alive.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Refer", "主页口令弹窗");
                    hashMap.put("ItemName", result);
                    hashMap.put("Platform", finalPlatformname);
                    MobclickAgent.onEvent(activity, "ConvertCode_Similar", hashMap);
                    //谷歌统计
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", "主页口令弹窗");
                    bundle.putString("ItemName", result);
                    bundle.putString("Platform", finalPlatformname);
                    FirebaseLogUtils.putHasparamer(activity, "ConvertPop_Close", hashMap, bundle);
                } catch (Exception e) {

                }
                if (activity != null && !activity.isFinishing()) {
                    pop.dismiss();
                }

            }
        });
    }
}
