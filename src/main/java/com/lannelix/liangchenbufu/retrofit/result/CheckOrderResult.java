package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Answer to an order claim: status 200 when taken, the reason text either way.
 */
public class CheckOrderResult {
    private int status;
    private String reason;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
