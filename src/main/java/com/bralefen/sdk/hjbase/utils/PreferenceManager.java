package com.bralefen.sdk.hjbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralefen.sdk.base.utils.AppConfig;

/**
 * The SDK's stored settings (shared preferences "hj_sdk"): server config and device facts.
 */
public class PreferenceManager {

    static SharedPreferences prefs() {
        Context c = AppConfig.getAppContext();
        return c == null ? null : c.getSharedPreferences("hj_sdk", Context.MODE_PRIVATE);
    }

    static String getString(String key) {
        SharedPreferences p = prefs();
        return p == null ? "" : p.getString(key, "");
    }

    public static boolean getBoolean(String key, boolean def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getBoolean(key, def);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }

    /** Models (comma separated) that must not encode in hardware, or "not_use_all_hw". */
    public static String getNotUseHWBlackList() {
        return getString("not_use_hw_black_list");
    }

    /** Whether hardware encoding once failed on this device. */
    public static boolean GetHWException() {
        return getBoolean("hw_exception", false);
    }
}
