/*
 * Logs debug and error messages under one tag; a null message is logged as "null".
 */
package com.lannelix.liangchenbufu.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "liangchenbufu";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
