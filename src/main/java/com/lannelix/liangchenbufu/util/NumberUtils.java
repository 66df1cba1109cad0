/*
 * Makes random 16-character nonces from letters and digits, and tests a double for being near
 * zero.
 */
package com.lannelix.liangchenbufu.util;

import java.util.Random;

public class NumberUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    /**
     * A fresh random 16-character nonce.
     */
    public static String getNonceStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean isDoubleZero(double value) {
        // Values within one millionth of zero count as zero: 0.0000005 does, 0.00001 does not.
        return Math.abs(value) < 0.000001;
    }
}
