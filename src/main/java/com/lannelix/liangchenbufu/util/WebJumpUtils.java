/*
 * Navigation helpers for web-page links. Three of them open MainActivity and post a MainTabEvent
 * carrying a tab index (0, 4 or 2) on the default EventBus. jumpPoster reads the stored "islogin"
 * flag and opens either the share poster screen or the login screen.
 */
package com.lannelix.liangchenbufu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.activity.ShareQrActivity;
import com.lannelix.liangchenbufu.eventMessage.MainTabEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * h5页面跳转
 */
public class WebJumpUtils {

    public static void jumpHome(Context context) {
        //返回首页
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        // post is not sticky, so only subscribers registered at this moment receive it; the
        // MainActivity being started has not been created yet.
        EventBus.getDefault().post(new MainTabEvent(0));

    }



    public static void jumpMine(Context context) {
        //个人中心
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        EventBus.getDefault().post(new MainTabEvent(4));
    }

    public static void jumpVip(Context context) {
        //跳转黑科技
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        EventBus.getDefault().post(new MainTabEvent(2));
    }

    /**
     * 跳转相应海报页面
     */
    public static void jumpPoster(Activity context){
        // false is passed as the default, so a missing flag sends the user to login.
        boolean isLogin = (boolean) SPUtil.get(context, "islogin", false);
        if(isLogin){
            Intent intent = new Intent(context, ShareQrActivity.class);
            // NEW_TASK lets the start happen from a context outside an Activity task, although the
            // parameter here is already an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, LoginActivity.class);
            // Request code 0 returns the login result to this Activity's onActivityResult.
            context.startActivityForResult(intent,0);
        }

    }

}
