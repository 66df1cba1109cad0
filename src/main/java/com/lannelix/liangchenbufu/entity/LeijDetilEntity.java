/*
 * Holds one page of trade rows: pageAll as an int and tradelist as TradelistBean entries, each
 * with mall, pay, profile, thumb, time, timeprofile and title as strings.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class LeijDetilEntity {
    /**
     * Reads 0 until set, and nothing here compares it to the list size, so a caller must do its
     * own bounds check.
     */
    private int pageAll;
    private List<TradelistBean> tradelist;

    public int getPageAll() { return pageAll; }
    public void setPageAll(int pageAll) { this.pageAll = pageAll; }
    public List<TradelistBean> getTradelist() { return tradelist; }
    public void setTradelist(List<TradelistBean> tradelist) { this.tradelist = tradelist; }

    public static class TradelistBean {
        private String mall;
        /**
         * pay and profile are text, so a total across rows needs each value parsed, with null and
         * non-numeric values handled.
         */
        private String pay;
        private String profile;
        private String thumb;
        private String time;
        private String timeprofile;
        private String title;

        public String getMall() { return mall; }
        public void setMall(String mall) { this.mall = mall; }
        public String getPay() { return pay; }
        public void setPay(String pay) { this.pay = pay; }
        public String getProfile() { return profile; }
        public void setProfile(String profile) { this.profile = profile; }
        public String getThumb() { return thumb; }
        public void setThumb(String thumb) { this.thumb = thumb; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getTimeprofile() { return timeprofile; }
        public void setTimeprofile(String timeprofile) { this.timeprofile = timeprofile; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
