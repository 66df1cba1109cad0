/*
 * Response wrapper nesting a PersonIndexTop from the shared entity package under data, null until
 * set.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import com.lannelix.liangchenbufu.entity.PersonIndexTop;

public class NewPersonIndexTop {
    private PersonIndexTop data;

    public PersonIndexTop getData() { return data; }
    public void setData(PersonIndexTop data) { this.data = data; }
}
