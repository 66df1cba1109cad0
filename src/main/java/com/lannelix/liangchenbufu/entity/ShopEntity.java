/*
 * Holds one page of stores: pageAll plus a list of ListBean rows, each with a store name and an
 * address.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class ShopEntity {
    /**
     * pageAll is an int, so an unset count is 0 rather than null; a loop running while page <
     * pageAll would then not run at all.
     */
    private int pageAll;
    private List<ListBean> list;

    public int getPageAll() { return pageAll; }
    public void setPageAll(int pageAll) { this.pageAll = pageAll; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        /**
         * Both strings have setters but there is no constructor, so a new row starts with both
         * null.
         */
        private String storeName, address;

        public String getStoreName() { return storeName; }
        public String getAddress() { return address; }
        public void setStoreName(String storeName) { this.storeName = storeName; }
        public void setAddress(String address) { this.address = address; }
    }
}
