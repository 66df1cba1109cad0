/*
 * Checks whether given apps are installed by asking PackageManager for their package info. Any
 * exception counts as not installed. jumpPdd and hasTb only pass fixed package names to
 * checkHasInstalledApp, and jumpPdd ignores its url.
 */
package com.lannelix.liangchenbufu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public class pddUtil {
    //判断拼多多是否安装
    public static boolean jumpPdd(String url,Activity context) {
        boolean hasInstalled = checkHasInstalledApp(context, "com.xunmeng.pinduoduo");
        return hasInstalled;
    }

    //判断淘宝是否下载
    public static boolean hasTb(Activity context){
        boolean hasInstalled = checkHasInstalledApp(context, "com.taobao.taobao");
        return hasInstalled;
    }

    public static boolean checkHasInstalledApp(@NonNull Context context, String pkgName){
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            // Only whether this call throws matters; the returned info and the GET_GIDS flag are
            // not used.
            packageManager.getPackageInfo(pkgName, PackageManager.GET_GIDS);
            app_installed = true;
        } catch(Exception e) {
            app_installed = false;
        }
        return app_installed;
    }
}
