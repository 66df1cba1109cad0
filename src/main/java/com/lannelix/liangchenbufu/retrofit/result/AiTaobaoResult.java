package com.lannelix.liangchenbufu.retrofit.result;

/**
 * The Taobao search page found for a title: status 200 with the page's link as data, else a reason.
 */
public class AiTaobaoResult {
    private Integer status;
    private String reason;
    private String data;

    public Integer getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getData() {
        return data;
    }
}
