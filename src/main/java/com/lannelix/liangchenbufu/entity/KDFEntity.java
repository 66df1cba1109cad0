/*
 * Holds five strings: a title, info text, a picture link, a click link and a share amount, each
 * behind a plain getter and setter.
 */
package com.lannelix.liangchenbufu.entity;

/**
 * A card offer handed to the share screen as JSON (KDFReceiver's "param").
 */
public class KDFEntity {
    private String title;
    private String info;
    private String pic_url;
    private String click_url;
    /**
     * The amount is text and is stored as given, so a numeric use must parse it and handle null.
     */
    private String share_money;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public String getPic_url() { return pic_url; }
    public void setPic_url(String pic_url) { this.pic_url = pic_url; }
    public String getClick_url() { return click_url; }
    public void setClick_url(String click_url) { this.click_url = click_url; }
    public String getShare_money() { return share_money; }
    public void setShare_money(String share_money) { this.share_money = share_money; }
}
