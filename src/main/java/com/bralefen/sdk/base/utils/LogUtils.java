package com.bralefen.sdk.base.utils;

import android.util.Log;

/**
 * The SDK's log: each call joins its parts into one line under the tag. f() is for failures that
 * carry a throwable as their last part.
 */
public class LogUtils {

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    public static void f(String tag, Object... msg) {
        Object last = msg.length > 0 ? msg[msg.length - 1] : null;
        Log.e(tag, join(msg), last instanceof Throwable ? (Throwable) last : null);
    }

    public static void printStackTrace(Throwable t) {
        Log.e("BRALEFEN_DEBUG", "", t);
    }

    private static String join(Object... msg) {
        StringBuilder b = new StringBuilder();
        for (Object o : msg) {
            b.append(o);
        }
        return b.toString();
    }
}
