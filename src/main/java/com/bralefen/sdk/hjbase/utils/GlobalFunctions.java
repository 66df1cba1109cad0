package com.bralefen.sdk.hjbase.utils;

import android.content.Context;
import android.graphics.Typeface;

public class GlobalFunctions {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The bold italic face numbers are drawn in (no font file is bundled: the system's). */
    public static Typeface getBlackItalicTypeface() {
        return Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
    }
}
