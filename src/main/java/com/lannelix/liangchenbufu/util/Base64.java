package com.lannelix.liangchenbufu.util;

public class Base64 {

    /**
     * Standard Base64 on one line.
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Decodes standard Base64 text (the part after "base64," of a data url).
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
