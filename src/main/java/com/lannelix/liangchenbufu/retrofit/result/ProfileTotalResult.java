/*
 * Holds a reply with a String status, a reason and a static nested DataBean of money, account and
 * display fields. Only DataBean implements Serializable, so the data part can go through Java
 * serialization apart from its wrapper. Every field except moneyTips is a string, and the
 * accessors only read or store their field.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.io.Serializable;
import java.util.List;

public class ProfileTotalResult {

    /**
     * data : {"alaccount":"","alname":"","cardname":"1","cardnum":"1","hongdou":"13","htmlTitle":"","htmlUrl":"","huiyuan":"1","moneyAll":"0","moneyGet":"0","moneyGetP":"0","moneyNow":"0","moneyTips":[],"profileAll":"0","profileYuqi":"0","tips":"提现10-50个工作日到账（按月结算）每月初5号汇总上月所有订单","today":"0","withdrawUrl":"","wx":"1","yesterday":"0","zfb":"","zfbimg":""}
     * reason :
     * status : 1
     */

    private DataBean data;
    private String reason;
    /**
     * A String status, so compare it with equals, e.g. "1".equals(getStatus()), because == on
     * strings tests identity and can be false for equal text.
     */
    private String status;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested and Serializable while the outer class is not, so only this part can be
     * written with ObjectOutputStream, and no outer instance is written with it. With no
     * serialVersionUID declared, the id is computed from the class's structure, so adding or
     * removing a field makes earlier serialized instances fail to read with InvalidClassException.
     */
    public static class DataBean implements Serializable {
        /**
         * alaccount :
         * alname :
         * cardname : 1
         * cardnum : 1
         * hongdou : 13
         * htmlTitle :
         * htmlUrl :
         * huiyuan : 1
         * moneyAll : 0
         * moneyGet : 0
         * moneyGetP : 0
         * moneyNow : 0
         * moneyTips : []
         * profileAll : 0
         * profileYuqi : 0
         * tips : 提现10-50个工作日到账（按月结算）每月初5号汇总上月所有订单
         * today : 0
         * withdrawUrl :
         * wx : 1
         * yesterday : 0
         * zfb :
         * zfbimg :
         */

        private String alaccount;
        private String alname;
        private String cardname;
        private String cardnum;
        /**
         * A String even where the sample shows a whole number such as 13; Integer.parseInt("13")
         * gives 13, but parseInt on an empty string throws NumberFormatException.
         */
        private String hongdou;
        private String htmlTitle;
        private String htmlUrl;
        private String huiyuan;
        private String moneyAll;
        private String moneyGet;
        private String moneyGetP;
        private String moneyNow;
        private String profileAll;
        private String profileYuqi;
        private String tips;
        private String today;
        /**
         * Like htmlUrl, a raw string; an empty value, as in the sample above, stays empty rather
         * than becoming null.
         */
        private String withdrawUrl;
        private String wx;
        private String yesterday;
        private String zfb;
        private String zfbimg;
        /**
         * The only field that is not a string; serializing a DataBean succeeds only if the list
         * object stored here is itself serializable, as ArrayList is.
         */
        private List<String> moneyTips;

        public String getWithdrawUrl() {
            return withdrawUrl;
        }

        public void setWithdrawUrl(String withdrawUrl) {
            this.withdrawUrl = withdrawUrl;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getAlaccount() {
            return alaccount;
        }

        public void setAlaccount(String alaccount) {
            this.alaccount = alaccount;
        }

        public String getProfileYuqi() {
            return profileYuqi;
        }

        public void setProfileYuqi(String profileYuqi) {
            this.profileYuqi = profileYuqi;
        }

        public String getMoneyGet() {
            return moneyGet;
        }

        public void setMoneyGet(String moneyGet) {
            this.moneyGet = moneyGet;
        }

        public String getMoneyNow() {
            return moneyNow;
        }

        public void setMoneyNow(String moneyNow) {
            this.moneyNow = moneyNow;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public String getHuiyuan() {
            return huiyuan;
        }

        public void setHuiyuan(String huiyuan) {
            this.huiyuan = huiyuan;
        }

        public String getMoneyGetP() {
            return moneyGetP;
        }

        public void setMoneyGetP(String moneyGetP) {
            this.moneyGetP = moneyGetP;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getYesterday() {
            return yesterday;
        }

        public void setYesterday(String yesterday) {
            this.yesterday = yesterday;
        }

        /**
         * moneyAll is stored on its own; nothing here checks it against moneyGet, moneyNow or the
         * other amounts.
         */
        public String getMoneyAll() {
            return moneyAll;
        }

        public void setMoneyAll(String moneyAll) {
            this.moneyAll = moneyAll;
        }

        public String getCardnum() {
            return cardnum;
        }

        public void setCardnum(String cardnum) {
            this.cardnum = cardnum;
        }

        public String getHtmlTitle() {
            return htmlTitle;
        }

        public void setHtmlTitle(String htmlTitle) {
            this.htmlTitle = htmlTitle;
        }

        public String getCardname() {
            return cardname;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public String getZfb() {
            return zfb;
        }

        public void setZfb(String zfb) {
            this.zfb = zfb;
        }

        public String getZfbimg() {
            return zfbimg;
        }

        public void setZfbimg(String zfbimg) {
            this.zfbimg = zfbimg;
        }

        /**
         * today and yesterday are separate strings; this class computes no difference or total
         * from them.
         */
        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getHongdou() {
            return hongdou;
        }

        public void setHongdou(String hongdou) {
            this.hongdou = hongdou;
        }

        public String getAlname() {
            return alname;
        }

        public void setAlname(String alname) {
            this.alname = alname;
        }

        public String getProfileAll() {
            return profileAll;
        }

        public void setProfileAll(String profileAll) {
            this.profileAll = profileAll;
        }

        /**
         * Returns the stored list, which may be null or empty; the sample above shows moneyTips as
         * an empty array.
         */
        public List<String> getMoneyTips() {
            return moneyTips;
        }

        public void setMoneyTips(List<String> moneyTips) {
            this.moneyTips = moneyTips;
        }


    }
}
