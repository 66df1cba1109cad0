package com.lannelix.liangchenbufu.entity;

/**
 * A trade under an industry (second column of the industry picker).
 */
public class CmsIndustryPos {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
