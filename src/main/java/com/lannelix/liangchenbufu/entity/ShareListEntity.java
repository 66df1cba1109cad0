/*
 * Wraps one list of ShareEnitity items in a data field, with a plain getter and setter.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class ShareListEntity {


    private List<ShareEnitity> data;

    public List<ShareEnitity> getData() {
        return data;
    }

    public void setData(List<ShareEnitity> data) {
        this.data = data;
    }
}
