/*
 * Hashes text with MD5 and returns it as hex, or null if hashing fails.
 */
package com.lannelix.liangchenbufu.util;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String getMd5Value(String sSecret) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(sSecret.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // OR-ing 0x100 forces three hex digits, and dropping the first keeps a leading
                // zero: byte 0x0a gives "10a", then "0a".
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
