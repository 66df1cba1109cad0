package com.lannelix.liangchenbufu.retrofit.result;

/**
 * The shop owner's earnings overview; the screen that keeps it reads nothing of it.
 */
public class DzAllShouYiResult {
}
