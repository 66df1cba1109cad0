// Stand-in for ShareSDK's OnekeyShare: keeps what is to be shared; no share board or share app is here, so
// show() opens nothing and no result comes back.
package onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    public String title, titleUrl, imageUrl, text, url, comment, site, siteUrl;
    public PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
    }
}
