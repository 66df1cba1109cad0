/*
 * Holds a hot list made of keyword strings and goods rows. Each GoodsBean has goodsid,
 * couponMoney, mall, price, sale, thumb and title strings, a preSaleFlag string and a preSaleinfo
 * of CustomGoodsEntity's PreSaleinfoBean type, so its presale details share that class's shape.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class TbHotEntity {
    /**
     * keywords and goods are separate lists with no link between positions; either may be null or
     * empty.
     */
    private List<String> keywords;
    private List<GoodsBean> goods;

    public List<String> getKeywords() { return keywords; }
    public void setKeywords(List<String> keywords) { this.keywords = keywords; }
    public List<GoodsBean> getGoods() { return goods; }
    public void setGoods(List<GoodsBean> goods) { this.goods = goods; }

    public static class GoodsBean {
        /**
         * goodsid is lower case here while ShareEnitity.GoodsBean uses goodsId, so the accessor
         * here is getGoodsid.
         */
        private String goodsid;
        private String couponMoney;
        private String mall;
        /**
         * preSaleFlag and preSaleinfo are set independently, so the flag can be present while
         * preSaleinfo is null; check both before reading presale details.
         */
        private String preSaleFlag;
        private String price;
        private String sale;
        private String thumb;
        private String title;
        private CustomGoodsEntity.PreSaleinfoBean preSaleinfo;

        public String getGoodsid() { return goodsid; }
        public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
        public String getCouponMoney() { return couponMoney; }
        public void setCouponMoney(String couponMoney) { this.couponMoney = couponMoney; }
        public String getMall() { return mall; }
        public void setMall(String mall) { this.mall = mall; }
        public String getPreSaleFlag() { return preSaleFlag; }
        public void setPreSaleFlag(String preSaleFlag) { this.preSaleFlag = preSaleFlag; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getSale() { return sale; }
        public void setSale(String sale) { this.sale = sale; }
        public String getThumb() { return thumb; }
        public void setThumb(String thumb) { this.thumb = thumb; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public CustomGoodsEntity.PreSaleinfoBean getPreSaleinfo() { return preSaleinfo; }
        public void setPreSaleinfo(CustomGoodsEntity.PreSaleinfoBean preSaleinfo) { this.preSaleinfo = preSaleinfo; }
    }
}
