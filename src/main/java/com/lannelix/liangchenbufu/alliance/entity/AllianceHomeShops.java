/*
 * The Gson target for the shop list reply: a status code string, which AllianceActivity compares
 * with "10000", and a list of shops. Gson fills the fields by name, so each field name must match
 * its JSON key. ShopBean holds one shop, and CmsMerchantTimesBean holds one opening period.
 */
package com.lannelix.liangchenbufu.alliance.entity;

import java.util.List;

public class AllianceHomeShops {
    private String code;
    private List<ShopBean> data;

    public String getCode() { return code; }
    public List<ShopBean> getData() { return data; }

    public static class ShopBean {
        /**
         * A primitive int, so it stays 0 when the key is absent; this is the id passed to
         * ShopDetailActivity on a tap.
         */
        private int id;
        private String address;
        private String couponInfo;
        private String industry;
        private String perCapita;
        private String storeName;
        private String storefrontThumb;
        /**
         * The shop's opening periods, each given as a start and an end string.
         */
        private List<CmsMerchantTimesBean> cmsMerchantTimes;
        /**
         * A primitive double, so it stays 0.0 when the reply omits it.
         */
        private double distance;

        public int getId() { return id; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getCouponInfo() { return couponInfo; }
        public void setCouponInfo(String couponInfo) { this.couponInfo = couponInfo; }
        public String getIndustry() { return industry; }
        public void setIndustry(String industry) { this.industry = industry; }
        public String getPerCapita() { return perCapita; }
        public void setPerCapita(String perCapita) { this.perCapita = perCapita; }
        public String getStoreName() { return storeName; }
        public void setStoreName(String storeName) { this.storeName = storeName; }
        public String getStorefrontThumb() { return storefrontThumb; }
        public void setStorefrontThumb(String storefrontThumb) { this.storefrontThumb = storefrontThumb; }
        public List<CmsMerchantTimesBean> getCmsMerchantTimes() { return cmsMerchantTimes; }
        public void setCmsMerchantTimes(List<CmsMerchantTimesBean> cmsMerchantTimes) { this.cmsMerchantTimes = cmsMerchantTimes; }
        public double getDistance() { return distance; }
        public void setDistance(double distance) { this.distance = distance; }
    }

    /**
     * Times in HH:mm:ss form can be shortened for display with DateUtil.strFormat; for example,
     * "09:30:00" becomes "09:30".
     */
    public static class CmsMerchantTimesBean {
        private String startTime;
        private String endTime;

        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
    }
}
