package com.lannelix.liangchenbufu.vipmodule.bean;

/**
 * One goods of the shop owner's restock page. count is the missing amount the server sends; normalCount the amount chosen on the page.
 */
public class ShopperStockEntity {
    private String id;
    private String name;
    private String thumb;
    private String price;
    private int count;
    private int normalCount;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getNormalCount() { return normalCount; }
    public void setNormalCount(int normalCount) { this.normalCount = normalCount; }
}
