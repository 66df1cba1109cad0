package com.lannelix.liangchenbufu.base;

/**
 * Envelope of the quick service's token-checked calls: status 200 means data holds the answer, else
 * reason says why.
 */
public class BaseResponse {
    private int status;
    private String reason;
    private Object data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
