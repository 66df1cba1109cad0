/*
 * Response wrapper whose data is a list of StockOrdersEntity rows, stored and returned as given.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.util.List;

public class RecoderBean {
    private List<StockOrdersEntity> data;

    public List<StockOrdersEntity> getData() { return data; }
    public void setData(List<StockOrdersEntity> data) { this.data = data; }
}
