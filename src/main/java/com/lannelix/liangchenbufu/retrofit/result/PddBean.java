/*
 * Flat holder for one goods record: url, type, title, price, ids, several profile and money
 * figures, a thumbnail list and a loosely typed quan list. Every scalar is a String, so values
 * such as price or couponMoney keep their text and need parsing before arithmetic. Accessors only
 * read or store their field.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class PddBean {

    /**
     * url : https://mobile.yangkeduo.com/goods2.html?goods_id=88323382510
     * type : pdd
     * title : Olay玉兰油避光瓶弹润紧致面霜补水保湿官方正品清爽不油润肤霜老牌祛皱
     * price : 199.00
     * openiid : 2dc06f2e-6533-458d-be17-6c60e52fa6da
     * goodsid : 88323382510
     * profileMoney : 3
     * noshare : 0
     * readmeTitle : 新手采集教程
     * readmeUrl :
     * profile : 2.07
     * profileAll : 2.07
     * aitaobao : 0
     * couponMoney : 5
     * thumb : []
     * quan : []
     * miniProfile
     */

    private String aitaobao;
    private String authUrl;
    private String couponMoney;
    /**
     * Kept as a String; the sample id above has 11 digits, beyond int's maximum of 2147483647, so
     * it would not fit in an int.
     */
    private String goodsid;
    private String noshare;
    private String openiid;
    private String price;
    private String profile;
    private String profileAll;
    private String profileMoney;
    /**
     * Declared List<?>, so elements come back only as Object and must be cast by the caller;
     * through this type the compiler allows adding nothing but null.
     */
    private List<?> quan;
    private String readmeTitle;
    private String readmeUrl;
    /**
     * Holds plain strings; the sample above shows thumb as an empty array, so callers should
     * handle an empty list as well as null.
     */
    private List<String> thumb;
    private String title;
    private String type;
    private String url;
    /**
     * miniProfile and authUrl have accessors like the other fields, but neither appears in the
     * sample above, so either may stay null.
     */
    private String miniProfile;

    public String getMiniProfile() {
        return miniProfile;
    }

    public void setMiniProfile(String miniProfile) {
        this.miniProfile = miniProfile;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOpeniid() {
        return openiid;
    }

    public void setOpeniid(String openiid) {
        this.openiid = openiid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getProfileMoney() {
        return profileMoney;
    }

    public void setProfileMoney(String profileMoney) {
        this.profileMoney = profileMoney;
    }

    public String getNoshare() {
        return noshare;
    }

    public void setNoshare(String noshare) {
        this.noshare = noshare;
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

    public String getAitaobao() {
        return aitaobao;
    }

    public void setAitaobao(String aitaobao) {
        this.aitaobao = aitaobao;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public List<String> getThumb() {
        return thumb;
    }

    public void setThumb(List<String> thumb) {
        this.thumb = thumb;
    }

    /**
     * Returns the wildcard list unchanged; a caller that needs typed items must check each
     * element's runtime type before casting it.
     */
    public List<?> getQuan() {
        return quan;
    }

    public void setQuan(List<?> quan) {
        this.quan = quan;
    }
}
