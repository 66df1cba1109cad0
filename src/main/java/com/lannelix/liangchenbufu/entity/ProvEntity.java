/*
 * Pairs a num string with a pickerViewText string; neither value is checked, and both read as null
 * until set.
 */
package com.lannelix.liangchenbufu.entity;

public class ProvEntity {
    private String num;
    private String pickerViewText;

    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getPickerViewText() { return pickerViewText; }
    public void setPickerViewText(String pickerViewText) { this.pickerViewText = pickerViewText; }
}
