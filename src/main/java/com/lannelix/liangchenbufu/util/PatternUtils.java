package com.lannelix.liangchenbufu.util;

import java.util.regex.Pattern;

/**
 * Checks of typed values.
 */
public class PatternUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** An 11-digit mainland mobile number. */
    public static boolean isPhoneValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
