package com.lannelix.liangchenbufu.service;

/**
 * Sticky EventBus message left by a push click for MainActivity: the same values that
 * H5WebViewActivity takes as extras (title, link, share link, share text, share thumb, share title),
 * plus the push key naming the target screen ("web", "goodDetail", "income", "getFans").
 */
public class IntentMessage {
    public final String title;
    public final String linkurl;
    public final String sharelinkurl;
    public final String sharetxt;
    public final String sharethumb;
    public final String sharetitle;
    public final String type;

    public IntentMessage(String title, String linkurl, String sharelinkurl, String sharetxt, String sharethumb, String sharetitle, String type) {
        this.title = title;
        this.linkurl = linkurl;
        this.sharelinkurl = sharelinkurl;
        this.sharetxt = sharetxt;
        this.sharethumb = sharethumb;
        this.sharetitle = sharetitle;
        this.type = type;
    }
}
