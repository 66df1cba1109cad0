/*
 * Response wrapper whose nested data carries a single profile string, the same field ProfitEntity
 * holds, one level deeper under data.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class CommissionBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String profile;

        public String getProfile() { return profile; }
        public void setProfile(String profile) { this.profile = profile; }
    }
}
