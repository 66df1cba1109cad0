/*
 * The Gson target for LinkListService.getInfo: the linked shop's commission details, held under
 * data. It does not extend BaseEntity, so any code or msg in the reply is not read into this
 * object. Gson fills each field by its exact name.
 */
package com.lannelix.liangchenbufu.alliance.entity;

public class ProfitEntity {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * One shop's commission record: its identity and contact fields, its status, and its
     * commissions both as text and as a number.
     */
    public static class DataBean {
        private String address;
        private String merchantId;
        /**
         * The three commission strings are text ready for display, while oldCommission holds the
         * old value as a number.
         */
        private String newCommissionString;
        private String oldCommissionString;
        private String recommendCommissionString;
        private String secondIndustryName;
        /**
         * A primitive, so an absent key leaves it at 0; statusName carries the matching text.
         */
        private int status;
        private String statusName;
        private String storeImg;
        private String storeName;
        private String telephone;
        /**
         * Also a primitive int, so it reads 0 when the reply omits it.
         */
        private int failCount;
        /**
         * The numeric form of the old commission; it is 0.0 when absent.
         */
        private double oldCommission;

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getMerchantId() { return merchantId; }
        public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
        public String getNewCommissionString() { return newCommissionString; }
        public void setNewCommissionString(String newCommissionString) { this.newCommissionString = newCommissionString; }
        public String getOldCommissionString() { return oldCommissionString; }
        public void setOldCommissionString(String oldCommissionString) { this.oldCommissionString = oldCommissionString; }
        public String getRecommendCommissionString() { return recommendCommissionString; }
        public void setRecommendCommissionString(String recommendCommissionString) { this.recommendCommissionString = recommendCommissionString; }
        public String getSecondIndustryName() { return secondIndustryName; }
        public void setSecondIndustryName(String secondIndustryName) { this.secondIndustryName = secondIndustryName; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getStatusName() { return statusName; }
        public void setStatusName(String statusName) { this.statusName = statusName; }
        public String getStoreImg() { return storeImg; }
        public void setStoreImg(String storeImg) { this.storeImg = storeImg; }
        public String getStoreName() { return storeName; }
        public void setStoreName(String storeName) { this.storeName = storeName; }
        public String getTelephone() { return telephone; }
        public void setTelephone(String telephone) { this.telephone = telephone; }
        public int getFailCount() { return failCount; }
        public void setFailCount(int failCount) { this.failCount = failCount; }
        public double getOldCommission() { return oldCommission; }
        public void setOldCommission(double oldCommission) { this.oldCommission = oldCommission; }
    }
}
