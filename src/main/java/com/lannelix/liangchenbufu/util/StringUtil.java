/*
 * Stateless string helpers: a Unix-seconds timestamp, splitting on '*', pulling the values out of
 * a '?'-separated key=value string, reading the channel name from application meta-data, and
 * appending query parameters to a URL. The methods do not call each other.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class StringUtil {
    public static String getTime() {
        // Whole seconds since the epoch; the milliseconds are dropped by integer division.
        long time = System.currentTimeMillis() / 1000;
        String str = String.valueOf(time);
        return str;
    }

    public static String[] spiltString(String string) {
        // The '*' is escaped because split takes a regex. As with String.split, empty strings at
        // the end are dropped: "a*b**" gives ["a", "b"].
        String[] array = string.split("\\*");
        return array;
    }

    /**
     * Expects at least two '?' characters. Everything before the first '?' is skipped, and the
     * value of the first key=value pair after it picks the branch.
     */
    public static String[] spiltHtml(String string) {
        String[] finalArray = new String[3];
        int firstLength = string.indexOf("?");
        String s = string.substring(firstLength + 1, string.length());
        int twoLength = s.indexOf("?");
        // For "p?type=buyurl?url=abc?id=5", s is "type=buyurl?url=abc?id=5" and type is "buyurl".
        String type = s.substring(0, twoLength).split("=")[1];
        switch (type) {
            case "buyurl":
            case "buyopenid":
                String[] buyArray = s.split("\\?");
                for (int i = 0; i < 2; i++) {
                    // For the example this gives ["buyurl", "abc"].
                    finalArray[i] = buyArray[i].split("=")[1];
                }
                int firstlength = s.indexOf("?");
                String s1 = s.substring(firstlength + 1, s.length());
                int twolength = s1.indexOf("?");
                String s2 = s1.substring(twolength + 1, s1.length());
                // The third value is everything after the first '=' of the remaining text, so it
                // keeps any further '?' or '=': "id=5?x=y" yields "5?x=y".
                finalArray[2] = s2.substring(s2.indexOf("=") + 1, s2.length());
                break;
            default:
                String[] firstArray = s.split("\\?");
                // Each segment yields its text between the first and second '='. The array has 3
                // slots, so the input must have at most three segments after the first '?'.
                for (int i = 0; i < firstArray.length; i++) {
                    finalArray[i] = firstArray[i].split("=")[1];
                }
                break;
        }
        return finalArray;
    }

    public static String getChannelName(Context ctx) {
        if (ctx == null) {
            // Returns null only for a null context. Every other path ends with a non-empty name.
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                //注意此处为ApplicationInfo 而不是 ActivityInfo,因为友盟设置的meta-data是在application标签中，
                //如果用ActivityInfo,只能获取到视期activity的meta-data
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        Object channel = applicationInfo.metaData.get("UMENG_CHANNEL");
                        if (channel != null) {
                            // Concatenating with "" turns numeric meta-data, which the Bundle
                            // stores as a number, into text.
                            channelName = channel + "";
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channelName)) {
            // A missing package, missing meta-data or empty value all fall back to "Unknown".
            channelName = "Unknown";
        }
        return channelName;
    }


    /**
     * Keys and values go in unencoded, in the map's iteration order. An empty url gives "" even
     * when params are given.
     */
    public static String appendUrlParams(String url, Map<String, String> params) {
        String urlNew = "";
        if (TextUtils.isEmpty(url)) {
            urlNew = "";
        } else if (params == null || params.size() < 1) {
            urlNew = url.trim();
        } else {
            StringBuffer sb = new StringBuffer();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
            // Removes the '&' left after the last pair.
            sb.deleteCharAt(sb.length() - 1);

            String url_t = url.trim();
            int length = url_t.length();
            int index = url_t.indexOf("?");
            if (index > -1) {
                // A url ending in '?' takes the pairs directly: "a.com/p?" gives "a.com/p?k=v". An
                // existing query gets "&k=v", and no '?' gets "?k=v".
                if (length - 1 == index) {
                    urlNew = url_t + sb.toString();
                } else {
                    urlNew = url_t + "&" + sb.toString();
                }
            } else {
                urlNew = url_t + "?" + sb.toString();
            }
        }
        return urlNew;
    }
}
