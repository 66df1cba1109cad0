/*
 * Response wrapper with one VipGoodsListBean under data, null until set.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class VipListBean {
    private VipGoodsListBean data;

    public VipGoodsListBean getData() { return data; }
    public void setData(VipGoodsListBean data) { this.data = data; }
}
