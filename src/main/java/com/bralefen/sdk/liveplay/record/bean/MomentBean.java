package com.bralefen.sdk.liveplay.record.bean;

import java.util.List;

/**
 * A page of a live's moments (its recorded clips): the live and its author (head, on the first
 * page), the clips, and the whole replay (tail, once the last clip is listed). offset is handed
 * back to ask for the next page; more is 1 while one follows.
 */
public class MomentBean {
    public String offset;
    public int more;
    public MomentHeadBean head;
    public List<MomentItemBean> list;
    public MomentFootBean tail;
}
