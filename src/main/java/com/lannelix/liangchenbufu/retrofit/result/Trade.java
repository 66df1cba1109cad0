package com.lannelix.liangchenbufu.retrofit.result;

/**
 * One trade of Data.tradelist.
 */
public class Trade {
}
