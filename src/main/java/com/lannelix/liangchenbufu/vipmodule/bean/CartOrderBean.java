/*
 * Response wrapper whose nested data object carries one order number string; both levels are
 * filled through setters and stay null until set.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class CartOrderBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String ordernum;

        public String getOrdernum() { return ordernum; }
        public void setOrdernum(String ordernum) { this.ordernum = ordernum; }
    }
}
