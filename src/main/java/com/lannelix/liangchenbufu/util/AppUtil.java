/*
 * Checks whether a package is installed, by looking up its package info, and whether a click came
 * too soon.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
    private static long lastClickTime;

    /**
     * 是否安装了该应用
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * true when this click comes less than time ms after the last one.
     */
    public static boolean isFastClick(int time) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < time;
        // The time is stored even for a fast click, so steady tapping keeps being refused until a
        // pause of time ms.
        lastClickTime = now;
        return fast;
    }
}
