/*
 * Response wrapper with one VipGoodsDetailBean under data, null until set.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class VipDetailBean {
    private VipGoodsDetailBean data;

    public VipGoodsDetailBean getData() { return data; }
    public void setData(VipGoodsDetailBean data) { this.data = data; }
}
