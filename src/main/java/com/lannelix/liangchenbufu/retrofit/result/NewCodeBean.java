/*
 * Wraps a CodeBean payload under data, with no status or reason fields.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class NewCodeBean {
    private CodeBean data;

    public CodeBean getData() {
        return data;
    }

    public void setData(CodeBean data) {
        this.data = data;
    }
}
