package com.lannelix.liangchenbufu.util;

public class CommonUtils {
    private static long lastClickTime;
    private static long lastTixianTime;

    /**
     * true when a tap follows the last one within 1 s.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < 1000;
        lastClickTime = time;
        return fast;
    }

    /**
     * true when a withdrawal was already started in the last 5 s.
     */
    public static boolean isTixianClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastTixianTime < 5000;
        if (!fast) {
            lastTixianTime = time;
        }
        return fast;
    }
}
