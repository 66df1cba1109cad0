/*
 * Holds a city's id and its picker text as two strings, each set and read unchanged through its
 * own getter and setter.
 */
package com.lannelix.liangchenbufu.entity;

public class CityEntity {
    private String cityid;
    private String pickerViewText;

    public String getCityid() { return cityid; }
    public void setCityid(String cityid) { this.cityid = cityid; }
    public String getPickerViewText() { return pickerViewText; }
    public void setPickerViewText(String pickerViewText) { this.pickerViewText = pickerViewText; }
}
