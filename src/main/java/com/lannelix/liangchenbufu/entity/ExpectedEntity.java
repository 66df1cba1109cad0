/*
 * Plain holder for one page of RevenueEntity trade entries plus paging values. It is filled only
 * through setters; nothing is parsed here.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class ExpectedEntity {
    private int pageAll;
    /**
     * The current page is held as text, unlike the int page total.
     */
    private String pageNow;

    public int getPageAll() {
        return pageAll;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    public String getPageNow() {
        return pageNow;
    }

    public void setPageNow(String pageNow) {
        this.pageNow = pageNow;
    }

    public List<RevenueEntity> getTradelist() {
        return tradelist;
    }

    public void setTradelist(List<RevenueEntity> tradelist) {
        this.tradelist = tradelist;
    }

    /**
     * The setter stores the given list itself, so later changes to that list show through the
     * getter.
     */
    private List<RevenueEntity> tradelist;

}
