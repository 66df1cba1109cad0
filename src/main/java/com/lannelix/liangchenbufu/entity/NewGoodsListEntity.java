/*
 * Holds one page of goods lists. pageAll is an int that stays 0 until set, while the general and
 * exact-match lists stay null. The getters return the stored lists as they are.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class NewGoodsListEntity {

    /**
     * pageAll is a count kept next to the lists; nothing here checks it against their sizes.
     */
    private int pageAll;
    private List<CustomGoodsEntity> goodsExact; //精准推荐
    private List<CustomGoodsEntity> goods;

    public int getPageAll() {
        return pageAll;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    public List<CustomGoodsEntity> getGoodsExact() {
        return goodsExact;
    }

    public void setGoodsExact(List<CustomGoodsEntity> goodsExact) {
        this.goodsExact = goodsExact;
    }

    public List<CustomGoodsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<CustomGoodsEntity> goods) {
        this.goods = goods;
    }


}
