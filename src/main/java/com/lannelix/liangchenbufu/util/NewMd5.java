package com.lannelix.liangchenbufu.util;

public class NewMd5 {

    /**
     * MD5 of the text as 32 lower-case hex digits (the request sign).
     */
    public static String GetMD5Code(String strObj) {
        return MD5Util.getMd5Value(strObj);
    }
}
