/*
 * Wraps a single info string behind a getter and setter.
 */
package com.lannelix.liangchenbufu.Bean;

public class NotiInfoEntity {
    private String info;

    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
}
