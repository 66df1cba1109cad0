package com.bralefen.sdk.liveinteract.label;

/**
 * An activity label of a live: its icon and the page it opens.
 */
public class LiveActivityLabelBean {
    public String image;
    public String url;

    @Override
    public String toString() {
        return "{image=" + image + ", url=" + url + "}";
    }
}
