package com.bralefen.sdk.liveplay.record.bean;

/**
 * One recorded clip: who recorded it, its cover, when (seconds since 1970), its counts and
 * whether it is among the best (is_best 1).
 */
public class MomentItemBean {
    public String videoid;
    public String uid;
    public String avatar;
    public String cover;
    public long recordtime;
    public long watches;
    public long praises;
    public int is_best;
}
