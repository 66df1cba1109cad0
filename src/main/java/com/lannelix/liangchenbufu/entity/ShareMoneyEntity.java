/*
 * Holds kouling, qrcodeUrl, four numbered text strings, a title, a wxshare string and a list of
 * thumb strings, all stored without checks.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class ShareMoneyEntity {
    private String kouling;
    private String qrcodeUrl;
    /**
     * text1 to text4 are four separate fields rather than a list, so a fifth line would need a new
     * field and accessor pair.
     */
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String title;
    private String wxshare;
    /**
     * thumb is the only list here; it is kept by reference and may be null or empty, so index 0 is
     * not guaranteed to exist.
     */
    private List<String> thumb;

    public String getKouling() { return kouling; }
    public void setKouling(String kouling) { this.kouling = kouling; }
    public String getQrcodeUrl() { return qrcodeUrl; }
    public void setQrcodeUrl(String qrcodeUrl) { this.qrcodeUrl = qrcodeUrl; }
    public String getText1() { return text1; }
    public void setText1(String text1) { this.text1 = text1; }
    public String getText2() { return text2; }
    public void setText2(String text2) { this.text2 = text2; }
    public String getText3() { return text3; }
    public void setText3(String text3) { this.text3 = text3; }
    public String getText4() { return text4; }
    public void setText4(String text4) { this.text4 = text4; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getWxshare() { return wxshare; }
    public void setWxshare(String wxshare) { this.wxshare = wxshare; }
    public List<String> getThumb() { return thumb; }
    public void setThumb(List<String> thumb) { this.thumb = thumb; }
}
