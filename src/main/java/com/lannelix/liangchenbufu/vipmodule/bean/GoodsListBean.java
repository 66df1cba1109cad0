/*
 * Plain row filled through setters; because it is Serializable, a row or a list of rows can be put
 * into an Intent or Bundle as an extra.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.io.Serializable;

/**
 * One goods row of the VIP zone lists (jingxuan_goods, tuijian_goods, goods_list).
 */
public class GoodsListBean implements Serializable {
    private String id;
    private String name;
    private String thumb;
    /**
     * Both prices are strings as received, so sorting or summing them needs parsing first; as
     * text, "10" sorts before "9".
     */
    private String price;
    private String market_price;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getMarket_price() { return market_price; }
    public void setMarket_price(String market_price) { this.market_price = market_price; }
}
