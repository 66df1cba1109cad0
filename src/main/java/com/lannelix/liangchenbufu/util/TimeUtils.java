package com.lannelix.liangchenbufu.util;

public class TimeUtils {

    /**
     * Now, in seconds since 1970, as text.
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
