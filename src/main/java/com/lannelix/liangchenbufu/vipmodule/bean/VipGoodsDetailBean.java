/*
 * Detail answer for one goods: detail text, two prices, stock, thumb, the banner_thumb and xuzhi
 * string lists and the tuijian_goods rows, all filled through setters and returned unchanged.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.util.List;

public class VipGoodsDetailBean {
    private String detail;
    private String market_price;
    private String name;
    private String price;
    /**
     * stock is a String here, unlike the int in StockEntity, so compare it only after parsing; as
     * text, "10" is less than "9".
     */
    private String stock;
    private String thumb;
    private List<String> banner_thumb;
    private List<String> xuzhi;
    /**
     * Same key name as VipGoodsListBean.tuijian_goods but typed GoodsListBean here, so rows from
     * the two answers are not interchangeable.
     */
    private List<GoodsListBean> tuijian_goods;

    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getMarket_price() { return market_price; }
    public void setMarket_price(String market_price) { this.market_price = market_price; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public List<String> getBanner_thumb() { return banner_thumb; }
    public void setBanner_thumb(List<String> banner_thumb) { this.banner_thumb = banner_thumb; }
    public List<String> getXuzhi() { return xuzhi; }
    public void setXuzhi(List<String> xuzhi) { this.xuzhi = xuzhi; }
    public List<GoodsListBean> getTuijian_goods() { return tuijian_goods; }
    public void setTuijian_goods(List<GoodsListBean> tuijian_goods) { this.tuijian_goods = tuijian_goods; }
}
