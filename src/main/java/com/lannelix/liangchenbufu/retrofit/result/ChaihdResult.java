package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Reply of the red-envelope ("chai hongbao") request; the home screens only test whether one came.
 */
public class ChaihdResult {
}
