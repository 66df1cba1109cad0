/*
 * Declares an integer status and a reason string, with no accessors.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class ZhiboResult {
    private int status;
    private String reason;
}
