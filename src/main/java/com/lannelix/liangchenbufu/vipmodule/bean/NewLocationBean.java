/*
 * Response wrapper putting one LocationBean under data, null until set.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class NewLocationBean {
    private LocationBean data;

    public LocationBean getData() { return data; }
    public void setData(LocationBean data) { this.data = data; }
}
