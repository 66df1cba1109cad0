/*
 * Holds one record of five text fields, each read and written through a plain getter and setter
 * with no checks; any field not set stays null.
 */
package com.lannelix.liangchenbufu.entity;

public class ActiveEntity {
    private String id;
    private String linkurl;
    private String thumb;
    private String title;
    private String type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLinkurl() { return linkurl; }
    public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
