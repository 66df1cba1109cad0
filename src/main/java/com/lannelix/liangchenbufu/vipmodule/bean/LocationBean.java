/*
 * City, province and update_num, each a string filled through setters; update_num is not parsed
 * here, so a numeric comparison needs an explicit conversion first.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

public class LocationBean {
    private String city;
    private String province;
    private String update_num;

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getUpdate_num() { return update_num; }
    public void setUpdate_num(String update_num) { this.update_num = update_num; }
}
