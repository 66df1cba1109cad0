/*
 * Response wrapper with one FansBean under data, null until set.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class VipFansBean {
    private FansBean data;

    public FansBean getData() { return data; }
    public void setData(FansBean data) { this.data = data; }
}
