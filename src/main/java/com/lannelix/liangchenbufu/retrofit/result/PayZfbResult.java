package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface) or fastjson (managers): status
 * 200 with data, the signed order to hand to Alipay; else reason says why not.
 */
public class PayZfbResult {
    private int status;
    private String reason;
    private String data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
