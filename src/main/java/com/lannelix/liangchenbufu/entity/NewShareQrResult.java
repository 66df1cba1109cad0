/*
 * Holds a reply of status, reason and a DataBean. The bean carries avatar, generate, label and
 * text strings plus a list of url strings. Status is text here, unlike the int status of
 * NewBaseDate, so a check must compare strings.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class NewShareQrResult {
    private String status;
    private String reason;
    private DataBean data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String avatar;
        private String generate;
        private String label;
        private String text;
        /**
         * Null until set, and the getter returns the stored list itself, so changes made through
         * it show in this object.
         */
        private List<String> urllist;

        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getGenerate() { return generate; }
        public void setGenerate(String generate) { this.generate = generate; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public List<String> getUrllist() { return urllist; }
        public void setUrllist(List<String> urllist) { this.urllist = urllist; }
    }
}
