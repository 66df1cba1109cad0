package com.bralefen.sdk.liveplay.record.bean;

/**
 * The whole replay after the clips: its length in seconds and its counts.
 */
public class MomentFootBean {
    public long duration;
    public long watches;
    public long praises;
}
