/*
 * Holds a reply with an int status, a reason and an inner Data that carries pageAll and a list of
 * inner Trade records. Both nested classes shadow same-named top-level types in this package, so
 * inside this file Data and Trade mean these inner versions.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class NewFanLiResult {
    private int status;
    private String reason;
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
     * Non-static inner class, so each Trade is bound to an enclosing NewFanLiResult instance;
     * goodsid and market are ints while the money fields are strings.
     */
    public class Trade {
        private int goodsid;
        private String thumb;
        private String title;
        private int market;
        private String pay;
        private String yuji;
        private String profile;

        /**
         * The getter and setter for youhui sit above its field declaration; Java allows this,
         * since the order of members in a class does not affect method access.
         */
        public String getYouhui() {
            return youhui;
        }

        public void setYouhui(String youhui) {
            this.youhui = youhui;
        }

        private String addtime;
        private String youhui;

        public int getMarket() {
            return market;
        }

        public void setMarket(int market) {
            this.market = market;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(int goodsid) {
            this.goodsid = goodsid;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getYuji() {
            return yuji;
        }

        public void setYuji(String yuji) {
            this.yuji = yuji;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

    }

    /**
     * Its tradelist is private, unlike the public field of the top-level Data, so access goes
     * through getTradelist and setTradelist.
     */
    public class Data {
        private int pageAll;
        private List<Trade> tradelist;

        public int getPageAll() {
            return pageAll;
        }

        public void setPageAll(int pageAll) {
            this.pageAll = pageAll;
        }

        /**
         * Returns the stored list reference, or null if none was set, so changes a caller makes to
         * the list show through here.
         */
        public List<Trade> getTradelist() {
            return tradelist;
        }

        public void setTradelist(List<Trade> tradelist) {
            this.tradelist = tradelist;
        }
    }
}
