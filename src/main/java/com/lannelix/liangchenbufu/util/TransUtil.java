/*
 * Converts a price string into whole hundredths.
 */
package com.lannelix.liangchenbufu.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TransUtil {
    //浮点数*100 取整
    public static int getHdNum(String price) {
        // Rounds down, so "1.239" gives 123. BigDecimal.valueOf keeps "19.99" exact, giving 1999.
        int hdnum = BigDecimal.valueOf(Double.parseDouble(price)).movePointRight(2).setScale(0, RoundingMode.FLOOR).intValue();
         return hdnum;
    }
}
