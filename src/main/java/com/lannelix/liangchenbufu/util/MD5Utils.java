package com.lannelix.liangchenbufu.util;

public class MD5Utils {

    /**
     * MD5 of the text as 32 lower-case hex digits.
     */
    public static String getMD5String(String str) {
        return MD5Util.getMd5Value(str);
    }
}
