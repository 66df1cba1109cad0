package com.lannelix.liangchenbufu.retrofit.result;

/** The vip goods page's answer: the same shape as the JD one. */
public class VipKouLingResult extends JDKouLingResult {
}
