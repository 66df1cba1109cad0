/*
 * Mutable holder for a goods detail result: a long run of string fields plus two string lists,
 * thumb and text, all set and read through plain getters and setters with no parsing, validation
 * or defaults. Every field is null until its setter runs, so readers must handle null for anything
 * the filling code skipped.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class BrandResult {

    private String title;
    private String detail;
    /**
     * price, pricep, sales, quanMoney and rate are strings, not numbers, so any comparison or sum
     * needs the caller to parse them and decide what to do with empty or non-numeric text.
     */
    private String price;
    private String sales;
    /**
     * tmall is a string here, unlike the int tmall in BrandGoods, so code copying between the two
     * must convert.
     */
    private String tmall;
    private String storetitle;
    private String pricep;
    private String profileAll;
    private String profile;
    private String quanMoney;
    private String click_url;
    private String wxshare;
    private String rate;
    private String noshare;
    private String introduce;
    private String qrcodeUrl;
    private String kouling;
    private String authUrl;
    private String tipsH5;
    private String miniProfile;
    private String tips;
    private String taobaoLogin;
    private String pddBuyUrl;
    /**
     * thumb and text are stored by reference: setThumb and setText keep the caller's list itself,
     * so later changes to that list are visible through the getters, and null is stored as is.
     */
    private List<String> thumb;
    private List<String> text;


    /**
     * The accessors follow a different order from the field declarations; each pair touches only
     * its own field, so reordering or adding pairs does not affect the others.
     */
    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getTipsH5() {
        return tipsH5;
    }

    public void setTipsH5(String tipsH5) {
        this.tipsH5 = tipsH5;
    }

    public String getMiniProfile() {
        return miniProfile;
    }

    public void setMiniProfile(String miniProfile) {
        this.miniProfile = miniProfile;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTaobaoLogin() {
        return taobaoLogin;
    }

    public void setTaobaoLogin(String taobaoLogin) {
        this.taobaoLogin = taobaoLogin;
    }

    public String getPddBuyUrl() {
        return pddBuyUrl;
    }

    public void setPddBuyUrl(String pddBuyUrl) {
        this.pddBuyUrl = pddBuyUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getTmall() {
        return tmall;
    }

    public void setTmall(String tmall) {
        this.tmall = tmall;
    }

    public String getStoretitle() {
        return storetitle;
    }

    public void setStoretitle(String storetitle) {
        this.storetitle = storetitle;
    }

    public String getPricep() {
        return pricep;
    }

    public void setPricep(String pricep) {
        this.pricep = pricep;
    }

    public String getProfileAll() {
        return profileAll;
    }

    public void setProfileAll(String profileAll) {
        this.profileAll = profileAll;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getQuanMoney() {
        return quanMoney;
    }

    public void setQuanMoney(String quanMoney) {
        this.quanMoney = quanMoney;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    /**
     * kouling, like the other strings, is returned exactly as stored, with no trimming or
     * decoding.
     */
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

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * noshare and wxshare are strings rather than booleans, and nothing here defines which values
     * count as set.
     */
    public String getNoshare() {
        return noshare;
    }

    public void setNoshare(String noshare) {
        this.noshare = noshare;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public List<String> getThumb() {
        return thumb;
    }

    public void setThumb(List<String> thumb) {
        this.thumb = thumb;
    }

    public List<String> getText() {
        return text;
    }

    public void setText(List<String> text) {
        this.text = text;
    }
}
