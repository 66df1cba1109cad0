package com.bralefen.sdk.liveinteract.label;

import java.util.List;

/**
 * The activity labels the server gives a host's live.
 */
public class LiveActivityLabelListBean {
    public List<LiveActivityLabelBean> list;
}
