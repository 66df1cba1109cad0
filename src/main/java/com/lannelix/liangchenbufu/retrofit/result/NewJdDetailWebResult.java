/*
 * Carries a JD goods detail: a string status and a DataBean of thirteen fields, each with a getter
 * and a setter, so it can be decoded or built by hand. JdDetailWebResult extends it without adding
 * members, so changes here reach both.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class NewJdDetailWebResult {
    /**
     * status is a String, so it must be compared as text; there is no reason field to report
     * failures.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * click_url keeps its underscore, so a decoder that maps by field name expects that exact
         * key.
         */
        private String click_url;
        /**
         * thumb is a list of strings; it is null, not empty, when absent.
         */
        private List<String> thumb;
        private String quanMoney;
        private String profile;
        private String wxshare;
        private String title;
        /**
         * price and pricep are separate strings; nothing here relates them, so any difference must
         * be computed by parsing both.
         */
        private String price;
        private String pricep;
        private String introduce;
        private String kouling;
        private String qrcodeUrl;
        private String sales;
        /**
         * tmall is a String flag, compared as text like IndexDetailResult's tmall.
         */
        private String tmall;

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public List<String> getThumb() {
            return thumb;
        }

        public void setThumb(List<String> thumb) {
            this.thumb = thumb;
        }

        public String getQuanMoney() {
            return quanMoney;
        }

        public void setQuanMoney(String quanMoney) {
            this.quanMoney = quanMoney;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getWxshare() {
            return wxshare;
        }

        public void setWxshare(String wxshare) {
            this.wxshare = wxshare;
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

        public String getPricep() {
            return pricep;
        }

        public void setPricep(String pricep) {
            this.pricep = pricep;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getKouling() {
            return kouling;
        }

        public void setKouling(String kouling) {
            this.kouling = kouling;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public void setQrcodeUrl(String qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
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
    }
}
