/*
 * Holds a reply whose only content is a nested DataBean carrying one authUrl string; reaching it
 * takes getData().getAuthUrl(), and either step can yield null.
 */
package com.lannelix.liangchenbufu.entity;

public class PddAuthEntity {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String authUrl;

        public String getAuthUrl() { return authUrl; }
        public void setAuthUrl(String authUrl) { this.authUrl = authUrl; }
    }
}
