/*
 * Holds one goods record as plain mutable fields, each with a getter and a setter and no logic,
 * validation or defaults, so every value is null until a setter fills it. Prices and money amounts
 * are kept as strings, so callers that do arithmetic must parse them and handle null or malformed
 * text themselves.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class TbBean {

    private String type;
    private String url;
    private String title;
    private String goodsid;
    /**
     * The accessors for open_iid and click_url keep the underscore, as getOpen_iid and
     * getClick_url, so renaming one of these fields means renaming its accessors as well.
     */
    private String open_iid;
    private String price;
    private String profile;
    private String profileMoney;
    /**
     * As a wildcard list, quan lets callers read elements only as Object and add nothing but null;
     * this class fixes no element type for it.
     */
    private List<?> quan;
    private String profileAll;
    private String readmeTitle;
    private String readmeUrl;
    private String aitaobao;
    private String noshare;
    /**
     * A null thumb and an empty list are different states, and callers reading the images must
     * handle both.
     */
    private List<String> thumb;
    private String activityUrl;
    private String miniProfile;
    private String tips;
    private String tipsH5;
    private String taobaoLogin;
    private String click_url;
    private String couponMoney;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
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

    public String getTipsH5() {
        return tipsH5;
    }

    public void setTipsH5(String tipsH5) {
        this.tipsH5 = tipsH5;
    }

    public String getTaobaoLogin() {
        return taobaoLogin;
    }

    public void setTaobaoLogin(String taobaoLogin) {
        this.taobaoLogin = taobaoLogin;
    }

    public String getNoshare() {
        return noshare;
    }

    public void setNoshare(String noshare) {
        this.noshare = noshare;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getProfileMoney() {
        return profileMoney;
    }

    public void setProfileMoney(String profileMoney) {
        this.profileMoney = profileMoney;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpen_iid() {
        return open_iid;
    }

    public void setOpen_iid(String open_iid) {
        this.open_iid = open_iid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getProfileAll() {
        return profileAll;
    }

    public void setProfileAll(String profileAll) {
        this.profileAll = profileAll;
    }

    public String getReadmeTitle() {
        return readmeTitle;
    }

    public void setReadmeTitle(String readmeTitle) {
        this.readmeTitle = readmeTitle;
    }

    public String getReadmeUrl() {
        return readmeUrl;
    }

    public void setReadmeUrl(String readmeUrl) {
        this.readmeUrl = readmeUrl;
    }

    public String getAitaobao() {
        return aitaobao;
    }

    public void setAitaobao(String aitaobao) {
        this.aitaobao = aitaobao;
    }

    /**
     * The stored list itself is returned, so changes made through it show in this object and in
     * whatever list was passed to setThumb.
     */
    public List<String> getThumb() {
        return thumb;
    }

    public void setThumb(List<String> thumb) {
        this.thumb = thumb;
    }

    public List<?> getQuan() {
        return quan;
    }

    /**
     * The given list is stored as is, with no copy, so later changes made by the caller are
     * visible through getQuan.
     */
    public void setQuan(List<?> quan) {
        this.quan = quan;
    }
}
