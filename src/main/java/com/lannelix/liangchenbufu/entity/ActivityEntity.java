/*
 * Mutable holder for one activity record: seven string fields, each exposed through a plain getter
 * and setter pair, with no constructor logic, validation or parsing. Every field starts as null
 * and stays null until its setter runs, so code reading the object must handle null for any value
 * the filling code never set.
 */
package com.lannelix.liangchenbufu.entity;

public class ActivityEntity {

    private String activityTitle;
    private String activityContent;
    private String activityIcon;
    private String activitySmallIcon;
    private String goodsid;
    private String activityUrl;
    /**
     * jumptype is kept as a raw string, and nothing here checks or restricts which values it may
     * hold.
     */
    private String jumptype;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getActivitySmallIcon() {
        return activitySmallIcon;
    }

    public void setActivitySmallIcon(String activitySmallIcon) {
        this.activitySmallIcon = activitySmallIcon;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getJumptype() {
        return jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

}
