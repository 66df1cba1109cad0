/*
 * Packs the native library path, log style, log path, log cache and the device SDK level into one
 * JSON-like string and hands it to native BeginLoad. A native result of 0 is returned as 0; any
 * other result, or any exception, becomes -1.
 */
package com.ralrito.core;

import android.os.Build;

public class ConLoad {
    public ConLoad() {
        super();
    }
    private static final String TAG = "ConLoad";

    public int BeginContext(String path, int style, String name, int cache) {
        try
        {
            // Every value, numbers included, is written as a quoted string, so style 2 becomes
            // "LOGSTYLE":"2".
            String szin = "{"+
                "\"LIBPATH\":" + "\"" + path + "\"" + "," +
                "\"LOGSTYLE\":" + "\"" + style + "\"" + "," +
                "\"LOGPATH\":" + "\"" + name + "\"" + "," +
                "\"LOGCACHE\":" + "\"" + cache + "\"" + "," +
                "\"SDKINT\":" + "\"" + Build.VERSION.SDK_INT + "\"" +
                "}";

            if(0 ==  BeginLoad(szin)) {
                return 0;
            } else {
                return -1;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            return -1;
        }
    }

    public native int BeginLoad(String szin);
    public native int EndLoad();
}
