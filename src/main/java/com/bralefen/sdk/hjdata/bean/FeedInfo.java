package com.bralefen.sdk.hjdata.bean;

import java.io.Serializable;

/**
 * The live or replay a feed item points at.
 */
public class FeedInfo implements Serializable {
    public String relateid;
    public String image;
    public String publishtime;
}
