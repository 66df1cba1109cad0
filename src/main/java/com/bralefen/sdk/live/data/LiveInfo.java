package com.bralefen.sdk.live.data;

/**
 * A host's live as the server answers its start, heartbeats and end: its id (relateId), the stream
 * (sn), title and push address, how long it has run (seconds), what it has earned (balance) and
 * how many have watched it.
 */
public class LiveInfo {
    public String relateId;
    public String sn;
    public String title;
    public String pushUrl;
    public long duration;
    public String balance;
    public int watches;
}
