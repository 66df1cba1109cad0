/*
 * Holds three share strings, kouling, wxshare and qrcodeUrl, behind getters and setters, with no
 * parsing or checks; each reads as null until set. They match GoodDetailEntity's fields of the
 * same names.
 */
package com.lannelix.liangchenbufu.entity;

public class GoodShareEntity {

    private String kouling;
    private String wxshare;
    private String qrcodeUrl;

    public String getKouling() {
        return kouling;
    }

    public void setKouling(String kouling) {
        this.kouling = kouling;
    }

    public String getWxshare() {
        return wxshare;
    }

    public void setWxshare(String wxshare) {
        this.wxshare = wxshare;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }
}
