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

    public static int getInt(String key, int def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getInt(key, def);
    }

    public static void setInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    /** Whether viewers may record clips of a live (server config; on until turned off). */
    public static boolean getWatchRecordScreenVideoOpen() {
        return getBoolean("watch_record_open", true);
    }

    /** Whether this device's model is in the server's list of models that must not record. */
    public static boolean isInWatchRecordScreenVideoBlackList() {
        return java.util.Arrays.asList(getString("watch_record_black_list").split(",")).contains(android.os.Build.MODEL);
    }

    /** The shortest and longest clip (s). */
    public static int getWatchRecordScreenVideoMinTime() {
        return getInt("watch_record_min_time", 5);
    }

    public static int getWatchRecordScreenVideoMaxTime() {
        return getInt("watch_record_max_time", 30);
    }

    /** The widest clip (px) and its frames per second. */
    public static int getWatchRecordScreenVideoWidth() {
        return getInt("watch_record_width", 720);
    }

    public static int getWatchRecordScreenVideoFrameRate() {
        return getInt("watch_record_frame_rate", 15);
    }

    /** Seconds between a take's stop and the next start (0), and from a start to its stop (1). */
    public static int[] getWatchRecordScreenVideoCoolTimeConfig() {
        return new int[]{getInt("watch_record_cool_start", 3), getInt("watch_record_cool_stop", 3)};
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
