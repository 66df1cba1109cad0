package com.bralefen.sdk.hjbase.utils;

import java.util.Locale;

/**
 * Counts as the SDK's screens show them.
 */
public class NumberUtils {

    /** Under ten thousand the plain number; above, in 万 with one decimal: 12345 gives "1.2万". */
    public static String numberFormat(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000.0);
    }
}
