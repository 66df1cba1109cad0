/*
 * Holds an industry's picker text and its list of CmsIndustryPos entries, storing and returning
 * the list reference as given.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

/**
 * An industry (first column of the industry picker) with its trades.
 */
public class IndustryEntity {
    private String pickerViewText;
    /**
     * Null until set, so readers shouldn't assume they get an empty list.
     */
    private List<CmsIndustryPos> cmsIndustryPos;

    public String getPickerViewText() { return pickerViewText; }
    public void setPickerViewText(String pickerViewText) { this.pickerViewText = pickerViewText; }
    public List<CmsIndustryPos> getCmsIndustryPos() { return cmsIndustryPos; }
    public void setCmsIndustryPos(List<CmsIndustryPos> cmsIndustryPos) { this.cmsIndustryPos = cmsIndustryPos; }
}
