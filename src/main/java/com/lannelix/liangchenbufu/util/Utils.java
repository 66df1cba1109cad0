package com.lannelix.liangchenbufu.util;

public class Utils {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * true when at least 1 s has passed since the last accepted click, so the action may run.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
