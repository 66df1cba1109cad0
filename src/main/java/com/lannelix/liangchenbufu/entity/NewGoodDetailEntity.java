/*
 * Wraps one GoodDetailEntity in a data field with a plain getter and setter.
 */
package com.lannelix.liangchenbufu.entity;

public class NewGoodDetailEntity {
    private GoodDetailEntity data;

    public GoodDetailEntity getData() { return data; }
    public void setData(GoodDetailEntity data) { this.data = data; }
}
