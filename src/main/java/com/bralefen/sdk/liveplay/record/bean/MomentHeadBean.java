package com.bralefen.sdk.liveplay.record.bean;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * The live whose moments are listed: its author, when and where it was published (seconds since
 * 1970), and how many clips it has.
 */
public class MomentHeadBean {
    public AuthorBean userInfo;
    public long publishtime;
    public String location;
    public int smallvideos;
}
