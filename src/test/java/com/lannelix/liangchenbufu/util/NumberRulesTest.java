/*
 * Pins the exact outputs of NumUtil, TransUtil and SizeUtil for small inputs, so any change in
 * their rounding or ratios shows up.
 */
package com.lannelix.liangchenbufu.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NumberRulesTest {

    @Test
    public void percentAndRatio() {
        // numWithTwo drops the fraction: 1/3 is 33.3 percent and gives 33, and 2/3 is 66.7 and
        // gives 66.
        assertEquals(33, NumUtil.numWithTwo(1, 3));
        assertEquals(66, NumUtil.numWithTwo(2, 3));
        // getNumTwo rounds to two places instead, so 2/3 gives 0.67, not 0.66; the zero delta
        // demands the exact float.
        assertEquals(0.33f, NumUtil.getNumTwo(1, 3), 0f);
        assertEquals(0.67f, NumUtil.getNumTwo(2, 3), 0f);
    }

    @Test
    public void ratioOnAPhoneWithADecimalComma() {
        java.util.Locale before = java.util.Locale.getDefault();
        // Sets a default locale that writes decimals with a comma; finally restores the earlier
        // one so other tests in the same JVM are not affected.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertEquals(0.33f, NumUtil.getNumTwo(1, 3), 0f);
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void priceToCentsFloors() {
        // Prices become whole cents with the rest dropped: 1.999 gives 199, not 200.
        assertEquals(199, TransUtil.getHdNum("1.999"));
        assertEquals(1250, TransUtil.getHdNum("12.5"));
    }

    @Test
    public void heightsFromWidth() {
        assertEquals(606, SizeUtil.getDaPianHeight(1080));
        assertEquals(568, SizeUtil.getBrannerHeight(1080));
        // 900 gives 1200, a height of 4/3 the width.
        assertEquals(1200, SizeUtil.getVideoForIosheight(900));
        assertEquals(396, SizeUtil.getMySmallShopHeight(1080));
        // A narrow width of 100 gives 33.
        assertEquals(33, SizeUtil.getMySmallShopHeight(100));
    }
}
