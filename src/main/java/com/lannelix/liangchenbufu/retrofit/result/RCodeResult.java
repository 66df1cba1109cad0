/*
 * Pairs a text status with a plain string payload; both fields have setters, so the object can
 * also be built by hand.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class RCodeResult {
    private String status;
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
