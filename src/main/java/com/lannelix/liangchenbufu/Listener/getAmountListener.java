/*
 * Single-method callback that hands an int ViewPager position to getAmount.
 */
package com.lannelix.liangchenbufu.Listener;

public interface getAmountListener {
    void getAmount(int viewPagerPos);
}
