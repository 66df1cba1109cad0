package com.lannelix.liangchenbufu.retrofit.result;

/**
 * The detail of a JD goods opened by its web address: the same reply as NewJdDetailWebResult
 * (status, and data with the buy link, pictures, coupon, rebate, share texts and prices).
 */
public class JdDetailWebResult extends NewJdDetailWebResult {
}
