/*
 * Wraps a text status and a PddBean payload; unlike most replies here it has setters, so callers
 * may build or change it.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class PddResult {
    private String status;
    private PddBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PddBean getData() {
        return data;
    }

    public void setData(PddBean data) {
        this.data = data;
    }
}
