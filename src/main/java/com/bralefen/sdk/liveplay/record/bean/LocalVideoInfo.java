package com.bralefen.sdk.liveplay.record.bean;

/**
 * A piece of a recorded clip: the gift shown in it, if any.
 */
public class LocalVideoInfo {
    public String giftName;
}
