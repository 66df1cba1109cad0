// Stand-in for the media SDK's log helper (com.welsatix.utils.MTLog): writes to android.util.Log.
package com.welsatix.utils;

import android.util.Log;

public class MTLog {
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
