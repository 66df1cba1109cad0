package com.bralefen.sdk.hjdata.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed's replies as far as they are loaded: the pages so far, newest first, how many there are
 * in all, whether more follow and the offset that asks for the next page.
 */
public class ReplyInfo {
    public int total;
    public boolean more;
    public String offset;
    public List<ReplyBean> replies = new ArrayList<>();

    public void clear() {
        replies.clear();
        total = 0;
        more = false;
        offset = null;
    }

    /** Adds a page after the ones loaded; a refreshed first page replaces them. */
    public void addAll(boolean refresh, ReplyInfo page) {
        if (refresh) {
            replies.clear();
        }
        if (page.replies != null) {
            replies.addAll(page.replies);
        }
        total = page.total;
        more = page.more;
        offset = page.offset;
    }

    /** A reply just sent: the newest. */
    public void add(ReplyBean reply) {
        replies.add(0, reply);
        total++;
    }
}
