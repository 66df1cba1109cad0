package com.lannelix.liangchenbufu.alliance.utils;

public class DateUtil {

    /**
     * A business time "HH:mm:ss" shown as "HH:mm"; shorter text is kept as it is.
     */
    public static String strFormat(String time) {
        if (time == null || time.length() < 5) {
            return time;
        }
        return time.substring(0, 5);
    }
}
