/*
 * Parses a payment reply whose data is one plain string rather than a nested object, beside the
 * int status and reason.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class PayZfbResult {
    private int status;
    private String reason;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getData() {
        return data;
    }
}
