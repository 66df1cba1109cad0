package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;

/**
 * A picture of a share sheet and whether the user ticked it; a list of them travels in an Intent.
 */
public class SharePicEntity implements Serializable {
    private String url;
    private boolean selected;

    public SharePicEntity(String url, boolean selected) { this.url = url; this.selected = selected; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
