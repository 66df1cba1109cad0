package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Reply of VipWebDetailApi: the status as text ("200", "400") and the rebate of the page.
 */
public class VipWebDetailResult {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String profile;

        public String getProfile() {
            return profile;
        }
    }
}
