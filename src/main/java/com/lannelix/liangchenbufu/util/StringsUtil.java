package com.lannelix.liangchenbufu.util;

import java.util.regex.Pattern;

public class StringsUtil {
    private static final Pattern WX_NUM = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_-]{5,19}$|^1\\d{10}$");

    public static String[] getStringsForSprit(String str, String regex) {
        return str.split(regex);
    }

    /**
     * true when the text can be a WeChat id: 6-20 letters, digits, "_" or "-" starting with a
     * letter, or a mobile number.
     */
    public static boolean isWxNumNoValid(String wxNum) {
        return WX_NUM.matcher(wxNum).matches();
    }
}
