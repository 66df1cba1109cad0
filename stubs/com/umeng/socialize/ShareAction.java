// Stand-in for Umeng share's ShareAction. No platform app is installed here: share() answers onStart then
// onError on the main thread; open() (the share board) shows nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    public SHARE_MEDIA platform;
    public SHARE_MEDIA[] displayList;
    public Object media;
    public String text;
    public UMShareListener callback;

    /**
     * Ignores the activity, which Umeng's ShareAction uses to open the platform app or the share
     * board.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * onResult and onCancel are never called here.
     */
    public void share() {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onStart(platform);
                callback.onError(platform, new IllegalStateException(platform + " is not installed"));
            });
        }
    }

    public void open() {
    }
}
