/*
 * Both sizes come from the system-wide Resources' display metrics, so a caller needs no Context or
 * activity.
 */
package com.bralefen.sdk.hjbase.utils;

import android.content.res.Resources;

/**
 * The screen's size in pixels.
 */
public class DisplayUtils {

    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
