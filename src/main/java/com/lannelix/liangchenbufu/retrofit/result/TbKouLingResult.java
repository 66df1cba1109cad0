/*
 * Wraps a text status and a TbBean payload, with setters for both, so a caller can also assemble
 * one.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class TbKouLingResult {
    private String status;
    private TbBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TbBean getData() {
        return data;
    }

    public void setData(TbBean data) {
        this.data = data;
    }
}
