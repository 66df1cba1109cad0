/*
 * Holds an activity entry with its own linkurl, thumb and title, and a second set of share values:
 * shareLinkurl, shareText, shareThumb and shareTitle. The two sets are stored apart, so setting
 * linkurl does not change shareLinkurl, and a caller wanting one to fall back on the other must do
 * that itself.
 */
package com.lannelix.liangchenbufu.entity;

public class SearchActivityEntity {
    private String linkurl;
    private String shareLinkurl;
    private String shareText;
    private String shareThumb;
    private String shareTitle;
    private String thumb;
    private String title;

    public String getLinkurl() { return linkurl; }
    public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
    public String getShareLinkurl() { return shareLinkurl; }
    public void setShareLinkurl(String shareLinkurl) { this.shareLinkurl = shareLinkurl; }
    public String getShareText() { return shareText; }
    public void setShareText(String shareText) { this.shareText = shareText; }
    public String getShareThumb() { return shareThumb; }
    public void setShareThumb(String shareThumb) { this.shareThumb = shareThumb; }
    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
