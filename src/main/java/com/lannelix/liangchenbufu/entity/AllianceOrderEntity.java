/*
 * Serializable container for a page of order records: an int pageAll plus a list of Trade entries,
 * each Trade holding a dozen order attributes as strings. Nothing is parsed or validated here; the
 * object is filled through setters and read through getters.
 */
package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;
import java.util.List;

public class AllianceOrderEntity implements Serializable {

    /**
     * pageAll is a plain int that defaults to 0, and nothing ties it to the size of tradeList.
     */
    private int pageAll;
    private List<Trade> tradeList;

    public int getPageAll() {
        return pageAll;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    public List<Trade> getTradeList() {
        return tradeList;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up here,
     * and null is stored as is.
     */
    public void setTradeList(List<Trade> tradeList) {
        this.tradeList = tradeList;
    }

    /**
     * Trade is an inner (non-static) class, so each instance needs an enclosing
     * AllianceOrderEntity to be created with, and Java serialization of a Trade also writes that
     * enclosing object.
     */
    public class Trade implements Serializable {

        /**
         * Prices, money amounts and dates are all kept as strings, so any arithmetic or date
         * comparison needs the caller to parse them, and empty or non-numeric values pass through
         * unchecked.
         */
        private String actualPrice;
        private String orderNumber;
        private String orderStatus;
        private String shopIcon;
        private String shopName;
        private String preferentialMoney;
        private String rewardMoney;
        private String expectDate;

        private String payDate;
        private String originalPrice;
        private String shopId;
        private String redReward;

        public String getRedReward() {
            return redReward;
        }

        public void setRedReward(String redReward) {
            this.redReward = redReward;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getPreferentialMoney() {
            return preferentialMoney;
        }

        public void setPreferentialMoney(String preferentialMoney) {
            this.preferentialMoney = preferentialMoney;
        }

        public String getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(String rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public String getExpectDate() {
            return expectDate;
        }

        public void setExpectDate(String expectDate) {
            this.expectDate = expectDate;
        }
    }
}
