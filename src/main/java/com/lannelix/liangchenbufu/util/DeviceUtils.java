/*
 * Screen width and dp conversion from the context's display metrics; dpToPixel returns an
 * unrounded float.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;

public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
