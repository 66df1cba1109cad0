package com.bralefen.sdk.hjbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time formatting for the play screens.
 */
public class TimeUtils {
    /** 125 seconds with ":" gives "02:05"; an hour or more gives "1:02:05". */
    public static String getTimeBySplite(int seconds, String split) {
        int h = seconds / 3600;
        String ms = String.format(Locale.US, "%02d%s%02d", seconds % 3600 / 60, split, seconds % 60);
        return h > 0 ? h + split + ms : ms;
    }

    /** The time in milliseconds that the text gives in the pattern, or 0 when it does not parse. */
    public static long getTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The time given in seconds since 1970, in the pattern and the zone. */
    public static String formatTime(long seconds, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone);
        return format.format(new Date(seconds * 1000));
    }

    /** The time given in seconds since 1970, in the pattern, in the phone's zone. */
    public static String formatTime(long seconds, String pattern) {
        return formatTime(seconds, pattern, TimeZone.getDefault());
    }

    /** A duration in seconds as hours, minutes and seconds: 3725 gives "01:02:05". */
    public static String getHHMMSSDurationByLong(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
