package com.bralefen.sdk.hjbase.partner;

/**
 * What a partner channel is opened for: the live or replay, the viewer and the host.
 */
public class PartnerInitInfo {
    public String relatedId;
    public String UID;
    public String authorUID;
    public String backgroud;
}
