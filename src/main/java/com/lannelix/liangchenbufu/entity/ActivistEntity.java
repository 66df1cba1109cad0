/*
 * Holds one page of trade records: pageAll, a list of tips and a list of TradesBean, each bean a
 * set of fourteen text fields. Every bean field is a plain String, even count, paymoney and
 * profit, so any arithmetic or comparison needs the caller to parse them first. Nothing is
 * validated and unset fields stay null.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class ActivistEntity {
    private int pageAll;
    private List<String> tips;
    private List<TradesBean> trades;

    /**
     * pageAll is an int, so it reads 0 when never set.
     */
    public int getPageAll() { return pageAll; }
    public void setPageAll(int pageAll) { this.pageAll = pageAll; }
    /**
     * The lists are returned as stored, with no copy, so a caller's change shows here too; an
     * unset list is null, not empty.
     */
    public List<String> getTips() { return tips; }
    public void setTips(List<String> tips) { this.tips = tips; }
    public List<TradesBean> getTrades() { return trades; }
    public void setTrades(List<TradesBean> trades) { this.trades = trades; }

    /**
     * Static nested, so a bean can be made and used without an ActivistEntity.
     */
    public static class TradesBean {
        private String activisttime;
        /**
         * Numeric-looking values here are text; Integer.parseInt or Double.parseDouble on a blank
         * or null value throws, so callers check before parsing.
         */
        private String count;
        private String ordernum;
        private String paymoney;
        private String profit;
        private String result;
        private String souhuotime;
        private String status;
        private String title;
        private String titthumble;
        private String tmall;
        private String userphone;
        private String username;
        private String userthumb;

        public String getActivisttime() { return activisttime; }
        public void setActivisttime(String activisttime) { this.activisttime = activisttime; }
        public String getCount() { return count; }
        public void setCount(String count) { this.count = count; }
        public String getOrdernum() { return ordernum; }
        public void setOrdernum(String ordernum) { this.ordernum = ordernum; }
        public String getPaymoney() { return paymoney; }
        public void setPaymoney(String paymoney) { this.paymoney = paymoney; }
        public String getProfit() { return profit; }
        public void setProfit(String profit) { this.profit = profit; }
        public String getResult() { return result; }
        public void setResult(String result) { this.result = result; }
        public String getSouhuotime() { return souhuotime; }
        public void setSouhuotime(String souhuotime) { this.souhuotime = souhuotime; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitthumble() { return titthumble; }
        public void setTitthumble(String titthumble) { this.titthumble = titthumble; }
        public String getTmall() { return tmall; }
        public void setTmall(String tmall) { this.tmall = tmall; }
        public String getUserphone() { return userphone; }
        public void setUserphone(String userphone) { this.userphone = userphone; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public String getUserthumb() { return userthumb; }
        public void setUserthumb(String userthumb) { this.userthumb = userthumb; }
    }
}
