/*
 * Holds just the int status and reason of a reply that returns no data.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class PjResult {
    private int status;
    private String reason;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
