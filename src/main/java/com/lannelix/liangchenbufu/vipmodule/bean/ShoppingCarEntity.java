/*
 * Mutable cart line set up in one constructor call and changed later through setters; implementing
 * Serializable lets whole lines be written out and read back as objects.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.io.Serializable;

/**
 * One line of the shopping cart, kept in the cache per user. status "1" = on sale, "2" = off sale.
 */
public class ShoppingCarEntity implements Serializable {
    private String goodName;
    /**
     * The price is text, so a line total such as "12.50" times count 3 needs parsing before
     * multiplying.
     */
    private String goodPrice;
    private boolean selected;
    /**
     * count and stock are independent ints; nothing here keeps count at or below stock, so callers
     * must check it.
     */
    private int count;
    private String goodThumb;
    private String status;
    private int stock;
    private String goodsId;

    /**
     * Argument order matters: goodName, goodPrice, goodThumb, status and goodsId are all Strings,
     * so swapping two of them still compiles.
     */
    public ShoppingCarEntity(String goodName, String goodPrice, boolean selected, int count, String goodThumb, String status, int stock, String goodsId) {
        this.goodName = goodName;
        this.goodPrice = goodPrice;
        this.selected = selected;
        this.count = count;
        this.goodThumb = goodThumb;
        this.status = status;
        this.stock = stock;
        this.goodsId = goodsId;
    }

    public String getGoodName() { return goodName; }
    public void setGoodName(String goodName) { this.goodName = goodName; }
    public String getGoodPrice() { return goodPrice; }
    public void setGoodPrice(String goodPrice) { this.goodPrice = goodPrice; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getGoodThumb() { return goodThumb; }
    public void setGoodThumb(String goodThumb) { this.goodThumb = goodThumb; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public int getStock() { return stock; }
    public void setStock(int stock) { this.stock = stock; }
    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
}
