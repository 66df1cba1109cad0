package com.lannelix.liangchenbufu.retrofit.result;

/**
 * The rebate ("profile", "0" for none) of a Taobao page: status "201" when found, "400" with a reason.
 */
public class QuestUrlResult {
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
