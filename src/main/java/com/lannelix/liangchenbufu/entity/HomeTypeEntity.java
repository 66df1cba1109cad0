package com.lannelix.liangchenbufu.entity;

/**
 * A tab of the home goods list: its title and the mall number it shows.
 */
public class HomeTypeEntity {
    private String titleName;
    private int type;

    public HomeTypeEntity(String titleName, int type) { this.titleName = titleName; this.type = type; }

    public String getTitleName() { return titleName; }
    public void setTitleName(String titleName) { this.titleName = titleName; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
