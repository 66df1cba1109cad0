/*
 * Reads the app's version name and the device's Android ID.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.provider.Settings;

public class PackageUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device id sent as "imei".
     */
    public static String getId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
