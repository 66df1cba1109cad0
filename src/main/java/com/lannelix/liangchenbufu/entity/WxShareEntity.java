/*
 * Holds one page of shared goods: pageAll, an int that reads 0 when unset, and a list of
 * CustomGoodsEntity items that may be null.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class WxShareEntity {
    private int pageAll;
    private List<CustomGoodsEntity> goodslist;

    public int getPageAll() { return pageAll; }
    public void setPageAll(int pageAll) { this.pageAll = pageAll; }
    public List<CustomGoodsEntity> getGoodslist() { return goodslist; }
    public void setGoodslist(List<CustomGoodsEntity> goodslist) { this.goodslist = goodslist; }
}
