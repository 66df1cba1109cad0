/*
 * Holds three text values, a profit, a store name and a thumbnail, with no logic; each stays null
 * until its setter is called.
 */
package com.lannelix.liangchenbufu.Bean;

public class TestBean {
    private String profit;
    private String storename;
    private String thumb;

    public String getProfit() { return profit; }
    public void setProfit(String profit) { this.profit = profit; }
    public String getStorename() { return storename; }
    public void setStorename(String storename) { this.storename = storename; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
}
