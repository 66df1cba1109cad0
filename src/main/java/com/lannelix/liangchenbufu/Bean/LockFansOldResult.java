/*
 * Holds only a reason string, set and read through accessors.
 */
package com.lannelix.liangchenbufu.Bean;

public class LockFansOldResult {
    private String reason;

    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
}
