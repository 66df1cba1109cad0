/*
 * Pairs an int pageAll with a list of Trade records; tradelist is public, so code can read or
 * replace it directly as well as through its accessors.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class Data {
    private int pageAll;
    public List<Trade> tradelist;

    public int getPageAll() {
        return pageAll;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    public List<Trade> getTradelist() {
        return tradelist;
    }

    public void setTradelist(List<Trade> tradelist) {
        this.tradelist = tradelist;
    }
}
