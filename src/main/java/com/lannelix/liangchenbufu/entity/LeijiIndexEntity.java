/*
 * Holds a summary record of eighteen strings, a list of tip strings and two DayBean values for
 * today and yesterday; each DayBean gives a count and a money amount. Every amount, including the
 * money and profile totals, is stored as text, so any sum or comparison must parse first. The
 * class holds no logic: each getter returns what its setter stored, or null before that. The list
 * and DayBean references are shared with whoever passed them in.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class LeijiIndexEntity {
    private String alaccount;
    private String alname;
    private String cardname;
    private String cardnum;
    private String hongdou;
    private String htmlUrl;
    private String huiyuan;
    /**
     * moneyAll, moneyGet, moneyGetP and moneyNow are four separate strings; none is computed from
     * the others here, so nothing keeps them in step.
     */
    private String moneyAll;
    private String moneyGet;
    private String moneyGetP;
    private String moneyNow;
    private String profileAll;
    private String profileYuqi;
    /**
     * tips is a single string, separate from the moneyTips list below.
     */
    private String tips;
    private String withdrawUrl;
    private String wx;
    private String zfb;
    private String zfbimg;
    /**
     * Null until set, and readers see an empty list and a null list as distinct.
     */
    private List<String> moneyTips;
    /**
     * today and yesterday share the DayBean type but are separate references: setting one leaves
     * the other untouched, and either may be null.
     */
    private DayBean today;
    private DayBean yesterday;

    public String getAlaccount() { return alaccount; }
    public void setAlaccount(String alaccount) { this.alaccount = alaccount; }
    public String getAlname() { return alname; }
    public void setAlname(String alname) { this.alname = alname; }
    public String getCardname() { return cardname; }
    public void setCardname(String cardname) { this.cardname = cardname; }
    public String getCardnum() { return cardnum; }
    public void setCardnum(String cardnum) { this.cardnum = cardnum; }
    public String getHongdou() { return hongdou; }
    public void setHongdou(String hongdou) { this.hongdou = hongdou; }
    public String getHtmlUrl() { return htmlUrl; }
    public void setHtmlUrl(String htmlUrl) { this.htmlUrl = htmlUrl; }
    public String getHuiyuan() { return huiyuan; }
    public void setHuiyuan(String huiyuan) { this.huiyuan = huiyuan; }
    public String getMoneyAll() { return moneyAll; }
    public void setMoneyAll(String moneyAll) { this.moneyAll = moneyAll; }
    public String getMoneyGet() { return moneyGet; }
    public void setMoneyGet(String moneyGet) { this.moneyGet = moneyGet; }
    public String getMoneyGetP() { return moneyGetP; }
    public void setMoneyGetP(String moneyGetP) { this.moneyGetP = moneyGetP; }
    public String getMoneyNow() { return moneyNow; }
    public void setMoneyNow(String moneyNow) { this.moneyNow = moneyNow; }
    public String getProfileAll() { return profileAll; }
    public void setProfileAll(String profileAll) { this.profileAll = profileAll; }
    public String getProfileYuqi() { return profileYuqi; }
    public void setProfileYuqi(String profileYuqi) { this.profileYuqi = profileYuqi; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
    public String getWithdrawUrl() { return withdrawUrl; }
    public void setWithdrawUrl(String withdrawUrl) { this.withdrawUrl = withdrawUrl; }
    public String getWx() { return wx; }
    public void setWx(String wx) { this.wx = wx; }
    public String getZfb() { return zfb; }
    public void setZfb(String zfb) { this.zfb = zfb; }
    public String getZfbimg() { return zfbimg; }
    public void setZfbimg(String zfbimg) { this.zfbimg = zfbimg; }
    public List<String> getMoneyTips() { return moneyTips; }
    public void setMoneyTips(List<String> moneyTips) { this.moneyTips = moneyTips; }
    public DayBean getToday() { return today; }
    public void setToday(DayBean today) { this.today = today; }
    public DayBean getYesterday() { return yesterday; }
    public void setYesterday(DayBean yesterday) { this.yesterday = yesterday; }

    /**
     * Static nested type holding two strings, count and money, so both need parsing for
     * arithmetic.
     */
    public static class DayBean {
        private String count;
        private String money;

        public String getCount() { return count; }
        public void setCount(String count) { this.count = count; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
    }
}
