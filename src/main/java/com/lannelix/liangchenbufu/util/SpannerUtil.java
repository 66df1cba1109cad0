package com.lannelix.liangchenbufu.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the region data files shipped in assets.
 */
public class SpannerUtil {

    /** The text of an asset file (UTF-8), or "" when it can't be read. */
    public static String getJson(String fileName, Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toString();
    }
}
