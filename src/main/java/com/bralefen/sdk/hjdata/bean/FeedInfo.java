package com.bralefen.sdk.hjdata.bean;

import java.io.Serializable;

/**
 * The live or replay a feed item points at.
 */
public class FeedInfo implements Serializable {
    public String relateid;
    public String image;
    public String publishtime;
    public String m3u8;
    public String subtitle_index;
    public boolean favorited;
    /** How many praised it (a clip's detail). */
    public long praises;
    /** Set while the host has paused the live. */
    public boolean pause;
    /** How long the live ran, in seconds. */
    public long duration;
    /** Set for a private live: how it is closed and whether the viewer may watch. */
    public com.bralefen.sdk.liveinteract.secretlive.bean.PrivacyInfo privacy_info;

    public boolean isPause() {
        return pause;
    }
}
