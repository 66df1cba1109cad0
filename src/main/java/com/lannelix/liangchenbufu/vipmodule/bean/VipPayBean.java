/*
 * Flat answer with status, reason and data, all strings; data here is text rather than a nested
 * object, so the caller parses or uses it directly.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class VipPayBean {
    private String status;
    private String reason;
    private String data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
