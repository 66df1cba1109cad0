package com.lannelix.liangchenbufu.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ShareUtil {

    /**
     * PNG bytes of the bitmap (a WeChat thumbnail); recycles it when needRecycle.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
