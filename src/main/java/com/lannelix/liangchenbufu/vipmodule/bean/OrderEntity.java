package com.lannelix.liangchenbufu.vipmodule.bean;

/**
 * The order number the cart settlement answers with.
 */
public class OrderEntity {
    private String ordernum;

    public String getOrdernum() { return ordernum; }
    public void setOrdernum(String ordernum) { this.ordernum = ordernum; }
}
