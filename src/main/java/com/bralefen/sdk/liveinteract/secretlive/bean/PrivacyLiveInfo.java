package com.bralefen.sdk.liveinteract.secretlive.bean;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * What a passed privacy check opens: the live (its stream link) and its host.
 */
public class PrivacyLiveInfo {
    public LiveInfo liveinfo;
    public AuthorBean authorinfo;
    public String extra;

    public static class LiveInfo {
        public String link;
        public String feedid;
        public String relateid;
    }
}
