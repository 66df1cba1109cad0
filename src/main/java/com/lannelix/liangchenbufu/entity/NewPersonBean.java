/*
 * Wraps a nested DataBean holding one phonenum string, so a reader must check data for null before
 * reading the number.
 */
package com.lannelix.liangchenbufu.entity;

public class NewPersonBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String phonenum;

        public String getPhonenum() { return phonenum; }
        public void setPhonenum(String phonenum) { this.phonenum = phonenum; }
    }
}
