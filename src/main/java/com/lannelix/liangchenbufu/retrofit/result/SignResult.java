package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Reply of SignApi: the address of the user's signature picture.
 */
public class SignResult {
    private int status;
    private String reason;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
