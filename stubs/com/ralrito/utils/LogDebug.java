// Stand-in for the media SDK's log helper (com.ralrito.utils.LogDebug): writes to android.util.Log.
package com.ralrito.utils;

import android.util.Log;

public class LogDebug {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
