/*
 * Wraps a nested DataBean with a name and a store link string; data and its fields read null until
 * set, so check each level.
 */
package com.lannelix.liangchenbufu.entity;

public class NewShopBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String name;
        private String tbStoreUrl;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTbStoreUrl() { return tbStoreUrl; }
        public void setTbStoreUrl(String tbStoreUrl) { this.tbStoreUrl = tbStoreUrl; }
    }
}
