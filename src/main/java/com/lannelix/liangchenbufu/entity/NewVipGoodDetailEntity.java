/*
 * Wraps one VipGoodDetailEntity in a data field with a plain getter and setter.
 */
package com.lannelix.liangchenbufu.entity;

public class NewVipGoodDetailEntity {
    private VipGoodDetailEntity data;

    public VipGoodDetailEntity getData() { return data; }
    public void setData(VipGoodDetailEntity data) { this.data = data; }
}
