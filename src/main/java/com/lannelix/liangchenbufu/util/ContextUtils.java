package com.lannelix.liangchenbufu.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Small helpers that need a Context.
 */
public class ContextUtils {

    /** Puts the text on the system clipboard. */
    public static void saveToClipBoard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
