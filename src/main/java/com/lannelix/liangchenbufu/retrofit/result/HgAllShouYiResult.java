/*
 * Holds a reply made of an int status, a reason string and a nested Data object with account,
 * money and display fields. Every accessor only returns or stores its field, with no checks or
 * conversion. Most money values are strings, so any arithmetic needs the caller to parse them
 * first.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class HgAllShouYiResult {
    /**
     * Held as an int, so compare it with ==, unlike the String status fields of MyProfile and
     * ProfileTotalResult, which need equals.
     */
    private int status;
    private String reason;
    /**
     * Typed as the inner Data below, which shadows the package's top-level Data class inside this
     * file; it stays null until set.
     */
    private Data data;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so each instance is bound to an enclosing HgAllShouYiResult; code
     * outside must write outer.new Data() to create one.
     */
    public class Data {


        private String cardname;
        private String cardnum;
        private String alaccount;
        private String alname;

        /**
         * Amounts such as moneyGet and moneyNow stay strings; Double.parseDouble on one throws
         * NumberFormatException if it is empty and NullPointerException if it is null.
         */
        private String moneyGet;
        private String moneyNow;
        private String huiyuan;
        private String gouwu;
        private String guke;
        /**
         * The only int field in this class; if it is never set it reads 0.
         */
        private int pageAll;
        private String zfbimg;
        /**
         * Held as a raw string; nothing here checks that it is a well-formed URL.
         */
        private String htmlUrl;
        private String htmlTitle;
        private String avatar;
        private String profileAll;
        private String auth;
        private String moneyGetP;
        private String bar;
        private String tips;
        private String wx;
        private String zfb;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getCardname() {
            return cardname;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getZfb() {
            return zfb;
        }

        public void setZfb(String zfb) {
            this.zfb = zfb;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public String getCardnum() {
            return cardnum;
        }

        public void setCardnum(String cardnum) {
            this.cardnum = cardnum;
        }

        public String getZfbimg() {
            return zfbimg;
        }

        public void setZfbimg(String zfbimg) {
            this.zfbimg = zfbimg;
        }

        public String getAlaccount() {
            return alaccount;
        }

        public void setAlaccount(String alaccount) {
            this.alaccount = alaccount;
        }

        public String getAlname() {
            return alname;
        }

        public void setAlname(String alname) {
            this.alname = alname;
        }

        public String getMoneyGetP() {
            return moneyGetP;
        }

        public void setMoneyGetP(String moneyGetP) {
            this.moneyGetP = moneyGetP;
        }

        public String getBar() {
            return bar;
        }

        public void setBar(String bar) {
            this.bar = bar;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public String getHtmlTitle() {
            return htmlTitle;
        }

        public void setHtmlTitle(String htmlTitle) {
            this.htmlTitle = htmlTitle;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getProfileAll() {
            return profileAll;
        }

        public void setProfileAll(String profileAll) {
            this.profileAll = profileAll;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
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

        public String getHuiyuan() {
            return huiyuan;
        }

        public void setHuiyuan(String huiyuan) {
            this.huiyuan = huiyuan;
        }

        public String getGouwu() {
            return gouwu;
        }

        public void setGouwu(String gouwu) {
            this.gouwu = gouwu;
        }

        public String getGuke() {
            return guke;
        }

        public void setGuke(String guke) {
            this.guke = guke;
        }

        /**
         * Returns 0, not null, when pageAll was never set, so callers cannot tell an unset value
         * from a real zero.
         */
        public int getPageAll() {
            return pageAll;
        }

        public void setPageAll(int pageAll) {
            this.pageAll = pageAll;
        }
    }
}
