/*
 * Plain holder for two strings, h5 and url, each with a getter and setter; nothing here parses or
 * checks them.
 */
package com.lannelix.liangchenbufu.entity;

public class SqCodeEntity {
    private String h5;
    private String url;

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
