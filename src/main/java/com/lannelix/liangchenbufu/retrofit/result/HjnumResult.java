/*
 * Models a reply whose status is a string rather than an int, and whose data carries one views
 * value, also as a string.
 */
package com.lannelix.liangchenbufu.retrofit.result;

public class HjnumResult {
    private String status;
    private String reason;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String views;

        public String getViews() {
            return views;
        }
    }
}
