package com.bralefen.sdk.hjbase.utils;

import android.content.Context;

public class GlobalFunctions {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
