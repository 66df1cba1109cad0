/*
 * Holds one goods item as sixteen string fields plus a nested PreSaleinfoBean, with a plain getter
 * and setter for each. Prices, amounts, rate and sales figures are all kept as text, so any
 * arithmetic or comparison needs the caller to parse them first and to handle blank or non-numeric
 * values. Nothing here checks or derives a value: every getter returns exactly what the matching
 * setter stored, or null before that.
 */
package com.lannelix.liangchenbufu.entity;

public class CustomGoodsEntity {
    private String afterprice;
    private String couponMoney;
    private String dicount;
    private String goodsid;
    private String mall;
    private String originalprice;
    /**
     * Kept as a string flag rather than a boolean, and no code here ties its value to whether
     * preSaleinfo is set.
     */
    private String preSaleFlag;
    /**
     * price, afterprice and originalprice are three separate strings, and none is computed from
     * the others here.
     */
    private String price;
    private String profileMoney;
    private String rate;
    private String sale;
    private String text;
    private String thumb;
    private String title;
    private String type;
    private String waterMark;
    /**
     * Null until setPreSaleinfo is called, so callers reading its text must check for null first.
     */
    private PreSaleinfoBean preSaleinfo;

    public String getAfterprice() { return afterprice; }
    public void setAfterprice(String afterprice) { this.afterprice = afterprice; }
    public String getCouponMoney() { return couponMoney; }
    public void setCouponMoney(String couponMoney) { this.couponMoney = couponMoney; }
    public String getDicount() { return dicount; }
    public void setDicount(String dicount) { this.dicount = dicount; }
    public String getGoodsid() { return goodsid; }
    public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
    public String getMall() { return mall; }
    public void setMall(String mall) { this.mall = mall; }
    public String getOriginalprice() { return originalprice; }
    public void setOriginalprice(String originalprice) { this.originalprice = originalprice; }
    public String getPreSaleFlag() { return preSaleFlag; }
    public void setPreSaleFlag(String preSaleFlag) { this.preSaleFlag = preSaleFlag; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getProfileMoney() { return profileMoney; }
    public void setProfileMoney(String profileMoney) { this.profileMoney = profileMoney; }
    public String getRate() { return rate; }
    public void setRate(String rate) { this.rate = rate; }
    public String getSale() { return sale; }
    public void setSale(String sale) { this.sale = sale; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getWaterMark() { return waterMark; }
    public void setWaterMark(String waterMark) { this.waterMark = waterMark; }
    public PreSaleinfoBean getPreSaleinfo() { return preSaleinfo; }
    public void setPreSaleinfo(PreSaleinfoBean preSaleinfo) { this.preSaleinfo = preSaleinfo; }

    /**
     * Static nested holder for one presale text string, so it can be created without an enclosing
     * CustomGoodsEntity.
     */
    public static class PreSaleinfoBean {
        private String presaleDiscountFeeTextSub;

        public String getPresaleDiscountFeeTextSub() { return presaleDiscountFeeTextSub; }
        public void setPresaleDiscountFeeTextSub(String presaleDiscountFeeTextSub) { this.presaleDiscountFeeTextSub = presaleDiscountFeeTextSub; }
    }
}
