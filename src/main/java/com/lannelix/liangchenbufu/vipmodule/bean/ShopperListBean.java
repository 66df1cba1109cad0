/*
 * Response wrapper holding one ShopperStockListEntity, the type that authAgentGoodsLack's answer
 * is also read as.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class ShopperListBean {
    private ShopperStockListEntity data;

    public ShopperStockListEntity getData() { return data; }
    public void setData(ShopperStockListEntity data) { this.data = data; }
}
