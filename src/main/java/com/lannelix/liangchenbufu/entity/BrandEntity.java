/*
 * Holds a status and one DataBean, which carries eighteen text fields and a list of strings,
 * thumb. Every value, prices and counts included, is a String, so parsing is left to callers. No
 * accessor checks anything: unset fields stay null, and data itself is null until set.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class BrandEntity {
    /**
     * status is text here, so compare it with equals on a string, not with == on a number.
     */
    private String status;
    private DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    /**
     * Null until set, so callers check it before reading any DataBean field.
     */
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Static nested, so a DataBean can exist without a BrandEntity.
     */
    public static class DataBean {
        private String authUrl;
        private String click_url;
        private String introduce;
        private String kouling;
        private String miniProfile;
        private String pddBuyUrl;
        /**
         * price and pricep are separate text fields; neither is derived from the other here.
         */
        private String price;
        private String pricep;
        private String profile;
        private String qrcodeUrl;
        private String quanMoney;
        private String sales;
        private String taobaoLogin;
        private String tips;
        private String tipsH5;
        private String title;
        private String tmall;
        private String wxshare;
        private List<String> thumb;

        public String getAuthUrl() { return authUrl; }
        public void setAuthUrl(String authUrl) { this.authUrl = authUrl; }
        public String getClick_url() { return click_url; }
        public void setClick_url(String click_url) { this.click_url = click_url; }
        public String getIntroduce() { return introduce; }
        public void setIntroduce(String introduce) { this.introduce = introduce; }
        public String getKouling() { return kouling; }
        public void setKouling(String kouling) { this.kouling = kouling; }
        public String getMiniProfile() { return miniProfile; }
        public void setMiniProfile(String miniProfile) { this.miniProfile = miniProfile; }
        public String getPddBuyUrl() { return pddBuyUrl; }
        public void setPddBuyUrl(String pddBuyUrl) { this.pddBuyUrl = pddBuyUrl; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getPricep() { return pricep; }
        public void setPricep(String pricep) { this.pricep = pricep; }
        public String getProfile() { return profile; }
        public void setProfile(String profile) { this.profile = profile; }
        public String getQrcodeUrl() { return qrcodeUrl; }
        public void setQrcodeUrl(String qrcodeUrl) { this.qrcodeUrl = qrcodeUrl; }
        public String getQuanMoney() { return quanMoney; }
        public void setQuanMoney(String quanMoney) { this.quanMoney = quanMoney; }
        public String getSales() { return sales; }
        public void setSales(String sales) { this.sales = sales; }
        public String getTaobaoLogin() { return taobaoLogin; }
        public void setTaobaoLogin(String taobaoLogin) { this.taobaoLogin = taobaoLogin; }
        public String getTips() { return tips; }
        public void setTips(String tips) { this.tips = tips; }
        public String getTipsH5() { return tipsH5; }
        public void setTipsH5(String tipsH5) { this.tipsH5 = tipsH5; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTmall() { return tmall; }
        public void setTmall(String tmall) { this.tmall = tmall; }
        public String getWxshare() { return wxshare; }
        public void setWxshare(String wxshare) { this.wxshare = wxshare; }
        /**
         * Returns the stored list without copying; changes made through it show in the bean.
         */
        public List<String> getThumb() { return thumb; }
        public void setThumb(List<String> thumb) { this.thumb = thumb; }
    }
}
