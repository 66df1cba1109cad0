/*
 * Response wrapper whose data is a list of SaleOrderEntity rows, stored and returned as given.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.util.List;

public class RecoderReBean {
    private List<SaleOrderEntity> data;

    public List<SaleOrderEntity> getData() { return data; }
    public void setData(List<SaleOrderEntity> data) { this.data = data; }
}
