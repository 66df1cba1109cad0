/*
 * Holds a string status, a reason and a Data payload, each with a getter and a setter.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class LeiJiXiaoFeiResult {
    private String status;
    private String reason;
    /**
     * Stays null until it is set or decoded.
     */
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
