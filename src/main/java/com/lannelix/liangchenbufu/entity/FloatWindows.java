/*
 * Pairs a flag string with a FloatWindowBean whose eight string fields match FloatAdvEntity's,
 * except that it has no id. The flag and the bean are set separately, so nothing here keeps them
 * consistent. A flag may be present with a null window, or the other way round, so a reader should
 * check both.
 */
package com.lannelix.liangchenbufu.entity;

public class FloatWindows {
    private FloatWindowBean floatWindow;
    /**
     * Kept as a string rather than a boolean, so a reader must compare text.
     */
    private String floatWindowFlag;

    public FloatWindowBean getFloatWindow() { return floatWindow; }
    public void setFloatWindow(FloatWindowBean floatWindow) { this.floatWindow = floatWindow; }
    public String getFloatWindowFlag() { return floatWindowFlag; }
    public void setFloatWindowFlag(String floatWindowFlag) { this.floatWindowFlag = floatWindowFlag; }

    /**
     * Static nested type, so it is built on its own and then handed to setFloatWindow.
     */
    public static class FloatWindowBean {
        private String linkurl;
        private String shareLinkurl;
        private String shareText;
        private String shareThumb;
        private String shareTitle;
        private String thumb;
        private String title;
        private String type;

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
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }
}
