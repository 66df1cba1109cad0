/*
 * Mutable holder for a banner's link, share thumbnail, share title, share text and share link,
 * plus an extra string, all exposed by plain getters and setters. Fields start null and no setter
 * checks its input, so empty or malformed values are stored as given.
 */
package com.lannelix.liangchenbufu.entity;

public class BannerEntity {

    private String linkurl;
    private String shareThumb;
    private String shareTitle;
    private String shareText;
    private String shareLinkurl;
    /**
     * extra is an opaque string; nothing here parses or interprets it.
     */
    private String extra;

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getShareThumb() {
        return shareThumb;
    }

    public void setShareThumb(String shareThumb) {
        this.shareThumb = shareThumb;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareLinkurl() {
        return shareLinkurl;
    }

    public void setShareLinkurl(String shareLinkurl) {
        this.shareLinkurl = shareLinkurl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
