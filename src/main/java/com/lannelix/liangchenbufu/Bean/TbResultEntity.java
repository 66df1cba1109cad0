/*
 * Holds a goods-list response: a status number, a reason text and a data block that nests the page
 * count and the goods list. Every value except the status, including prices, money amounts and the
 * page count, is kept as a String, so callers must convert before any arithmetic or comparison.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.List;

public class TbResultEntity {
    /**
     * Status code of the response; this class only stores it and checks nothing.
     */
    private int status;
    private String reason;
    private DataBean data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Total page count as text; a caller paging through results must parse it, and null or
         * non-numeric text is not handled here.
         */
        private String pageAll;
        /**
         * Stays null unless set, so check it before iterating.
         */
        private List<GoodslistBean> goodslist;

        public String getPageAll() { return pageAll; }
        public void setPageAll(String pageAll) { this.pageAll = pageAll; }
        public List<GoodslistBean> getGoodslist() { return goodslist; }
        public void setGoodslist(List<GoodslistBean> goodslist) { this.goodslist = goodslist; }

        /**
         * One listed good; all ten fields are strings, so an unset value is null rather than zero.
         */
        public static class GoodslistBean {
            private String couponMoney;
            private String goodsid;
            private String mall;
            private String price;
            private String pricep;
            private String profile;
            private String profileMoney;
            private String rate;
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
            public String getPricep() { return pricep; }
            public void setPricep(String pricep) { this.pricep = pricep; }
            public String getProfile() { return profile; }
            public void setProfile(String profile) { this.profile = profile; }
            public String getProfileMoney() { return profileMoney; }
            public void setProfileMoney(String profileMoney) { this.profileMoney = profileMoney; }
            public String getRate() { return rate; }
            public void setRate(String rate) { this.rate = rate; }
            public String getThumb() { return thumb; }
            public void setThumb(String thumb) { this.thumb = thumb; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
        }
    }
}
