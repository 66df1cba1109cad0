/*
 * Holds a key, a value and a nested DataBean with content, imgUrl and title strings. Both the
 * outer class and DataBean implement Serializable, so the whole object can be written out as one;
 * a nested field whose type is not Serializable would make serializing the outer object fail.
 */
package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;

public class PushDetailsEntity implements Serializable {
    private String key;
    private String value;
    private DataBean data;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean implements Serializable {
        private String content;
        private String imgUrl;
        private String title;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
