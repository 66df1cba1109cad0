package com.bralefen.sdk.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the SDK. One toast at a time: a new text replaces the one on screen.
 */
public class ToastUtils {
    private static Toast sToast;

    public static void showShort(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        hideToast();
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showShort(Context context, int resId) {
        if (context != null) {
            showShort(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, int resId) {
        showShort(context, resId);
    }

    public static void hideToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
