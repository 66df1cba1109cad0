package com.lannelix.liangchenbufu.entity;

/**
 * Reply of the cross-domain detail step of the Taobao goods screen: data.url, when not empty, is the
 * page that the details web view loads.
 */
public class NewDataFromServer {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private String url;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
