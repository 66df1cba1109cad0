/*
 * Plain restock row of six strings, filled through setters; ShoppingManager.authAgentGoodsStock
 * reads its answer as a list of these.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

/**
 * One restock order row. type "1" = missing pieces, else remaining pieces (num).
 */
public class StockOrdersEntity {
    private String name;
    private String thumb;
    private String price;
    private String profile;
    private String num;
    /**
     * type is a String, so tests against "1" need equals rather than ==; price and profile
     * likewise need parsing before any arithmetic.
     */
    private String type;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getProfile() { return profile; }
    public void setProfile(String profile) { this.profile = profile; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
