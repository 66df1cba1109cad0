package com.lannelix.liangchenbufu.util;

public class TransUtil {
    //浮点数*100 取整
    public static int getHdNum(String price) {
        // Floors the value, so "1.999" gives 199. Non-numeric input throws NumberFormatException.
        int hdnum = (int) Math.floor((Double.parseDouble(price) * 100));
         return hdnum;
    }
}
