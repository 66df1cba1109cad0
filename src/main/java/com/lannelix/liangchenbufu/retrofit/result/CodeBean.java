/*
 * Holds one url string that can be read and set.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class CodeBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
