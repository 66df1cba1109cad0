/*
 * Holds only a reason text, with no status; it has a setter, so it can be filled by hand.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class SubmitResult {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
