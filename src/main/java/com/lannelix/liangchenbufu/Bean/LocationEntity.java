package com.lannelix.liangchenbufu.Bean;

import java.io.Serializable;

/**
 * A located place; count says how often it was seen, so a sort by count puts the usual place last.
 */
public class LocationEntity implements Serializable {
    private String province;
    private String city;
    private String district;
    private int count;

    public LocationEntity(String province, String city, String district, int count) { this.province = province; this.city = city; this.district = district; this.count = count; }

    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
