/*
 * A serializable goods row, built in one step by the four-argument constructor and then changed
 * field by field through setters. It has no no-argument constructor, so all four values must be
 * given up front.
 */
package com.lannelix.liangchenbufu.Bean;

/**
 * A goods row of a card: picture url, colour name, amount and goods id.
 */
public class Goods implements java.io.Serializable {
    private String url;
    private String color;
    private int num;
    private int goodsid;

    public Goods(String url, String color, int num, int goodsid) { this.url = url; this.color = color; this.num = num; this.goodsid = goodsid; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getGoodsid() { return goodsid; }
    public void setGoodsid(int goodsid) { this.goodsid = goodsid; }
}
