// Stand-in for the live-cloud SDK's logger (com.qihoo.livecloud.tools.Logger): writes to android.util.Log.
package com.qihoo.livecloud.tools;

import android.util.Log;

public class Logger {
    public static boolean LOG_ENABLE = true;

    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
