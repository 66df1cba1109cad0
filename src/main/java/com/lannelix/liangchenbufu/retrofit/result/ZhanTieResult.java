package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Empty holder; its nested Goods type declares no fields either.
 */
public class ZhanTieResult {

    public static class Goods {
    }
}
