package com.bralefen.sdk.base.utils;

import android.content.Context;

/**
 * The SDK's application context and debug switch, set by HJSDK.init and HJSDK.enableDebugMode.
 */
public class AppConfig {
    public static boolean DEBUG = false;
    private static Context sAppContext;

    public static void setAppContext(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
