/*
 * Holds the detail of one goods item: prices, discount, quanMoney and rate values, the links
 * authUrl, click_url and pddBuyUrl, share values such as kouling, qrcodeUrl and wxshare, a list of
 * thumb strings and a list of Same rows. Same is a smaller goods row with couponMoney, goodsid,
 * mall, price, profileMoney, sale, thumb and title. Every single value is a String, so numeric
 * work needs parsing, and any value may be null.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class VipGoodDetailEntity {
    /**
     * afterprice and originalprice are separate strings; nothing here keeps afterprice at or below
     * originalprice, so a shown discount reflects only what was set.
     */
    private String afterprice;
    private String authUrl;
    /**
     * click_url keeps its underscore, which gives the accessors getClick_url and setClick_url.
     */
    private String click_url;
    private String detail;
    private String discount;
    private String introduce;
    private String kouling;
    private String miniProfile;
    private String noshare;
    private String originalprice;
    /**
     * authUrl, click_url and pddBuyUrl are three separate links; setting one leaves the others
     * unchanged, so a caller must choose which to open.
     */
    private String pddBuyUrl;
    private String profile;
    /**
     * profile, profileAll and miniProfile are independent strings; profileAll is not computed from
     * the others.
     */
    private String profileAll;
    private String qrcodeUrl;
    /**
     * quanMoney and discount are text, so a price after the coupon needs parsing first: "30" minus
     * "5" gives 25 only after both are turned into numbers.
     */
    private String quanMoney;
    private String rate;
    private String sales;
    private String storetitle;
    private String title;
    /**
     * tmall and noshare are strings, not booleans, so tests on them compare text.
     */
    private String tmall;
    private String wxshare;
    /**
     * thumb may be null or empty, so reading index 0 needs a size check.
     */
    private List<String> thumb;
    /**
     * same holds Same rows, each a self-contained goods record, and the list is kept by reference.
     */
    private List<Same> same;

    public String getAfterprice() { return afterprice; }
    public void setAfterprice(String afterprice) { this.afterprice = afterprice; }
    public String getAuthUrl() { return authUrl; }
    public void setAuthUrl(String authUrl) { this.authUrl = authUrl; }
    public String getClick_url() { return click_url; }
    public void setClick_url(String click_url) { this.click_url = click_url; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getIntroduce() { return introduce; }
    public void setIntroduce(String introduce) { this.introduce = introduce; }
    public String getKouling() { return kouling; }
    public void setKouling(String kouling) { this.kouling = kouling; }
    public String getMiniProfile() { return miniProfile; }
    public void setMiniProfile(String miniProfile) { this.miniProfile = miniProfile; }
    public String getNoshare() { return noshare; }
    public void setNoshare(String noshare) { this.noshare = noshare; }
    public String getOriginalprice() { return originalprice; }
    public void setOriginalprice(String originalprice) { this.originalprice = originalprice; }
    public String getPddBuyUrl() { return pddBuyUrl; }
    public void setPddBuyUrl(String pddBuyUrl) { this.pddBuyUrl = pddBuyUrl; }
    public String getProfile() { return profile; }
    public void setProfile(String profile) { this.profile = profile; }
    public String getProfileAll() { return profileAll; }
    public void setProfileAll(String profileAll) { this.profileAll = profileAll; }
    public String getQrcodeUrl() { return qrcodeUrl; }
    public void setQrcodeUrl(String qrcodeUrl) { this.qrcodeUrl = qrcodeUrl; }
    public String getQuanMoney() { return quanMoney; }
    public void setQuanMoney(String quanMoney) { this.quanMoney = quanMoney; }
    public String getRate() { return rate; }
    public void setRate(String rate) { this.rate = rate; }
    public String getSales() { return sales; }
    public void setSales(String sales) { this.sales = sales; }
    public String getStoretitle() { return storetitle; }
    public void setStoretitle(String storetitle) { this.storetitle = storetitle; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTmall() { return tmall; }
    public void setTmall(String tmall) { this.tmall = tmall; }
    public String getWxshare() { return wxshare; }
    public void setWxshare(String wxshare) { this.wxshare = wxshare; }
    public List<String> getThumb() { return thumb; }
    public void setThumb(List<String> thumb) { this.thumb = thumb; }
    public List<Same> getSame() { return same; }
    public void setSame(List<Same> same) { this.same = same; }

    /**
     * Same shares most fields with TbHotEntity.GoodsBean but adds profileMoney and lacks the
     * presale fields, so one cannot stand in for the other.
     */
    public static class Same {
        private String couponMoney;
        private String goodsid;
        private String mall;
        private String price;
        private String profileMoney;
        private String sale;
        private String thumb;
        private String title;

        public String getCouponMoney() { return couponMoney; }
        public void setCouponMoney(String couponMoney) { this.couponMoney = couponMoney; }
        public String getGoodsid() { return goodsid; }
        public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
        public String getMall() { return mall; }
        public void setMall(String mall) { this.mall = mall; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getProfileMoney() { return profileMoney; }
        public void setProfileMoney(String profileMoney) { this.profileMoney = profileMoney; }
        public String getSale() { return sale; }
        public void setSale(String sale) { this.sale = sale; }
        public String getThumb() { return thumb; }
        public void setThumb(String thumb) { this.thumb = thumb; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
