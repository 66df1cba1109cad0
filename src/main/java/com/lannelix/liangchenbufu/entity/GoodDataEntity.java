/*
 * Holds a single click_url string, set and read through its accessor pair.
 */
package com.lannelix.liangchenbufu.entity;

public class GoodDataEntity {

    private String click_url;

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }
}
