/*
 * Keeps the session's comments in arrival order, plus two base counts set from the server. The
 * chat count adds the locally held comments to its base; the people count is the base alone.
 * getComments hands out the live list, which ChatAdapter reads directly.
 */
package com.bralefen.sdk.liveinteract.chat;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's comment list: the comments shown so far and the counts the server started from.
 */
public class ChatManager {
    private final List<ChatBean> comments = new ArrayList<ChatBean>();
    private int basePeopleCount;
    private int baseChatCount;

    public void setBasePeopleCount(int count) {
        basePeopleCount = count;
    }

    public void setBaseChatCount(int count) {
        baseChatCount = count;
    }

    /**
     * There is no de-duplication, so the same bean added twice shows twice.
     */
    public void addCommentData(ChatBean bean) {
        comments.add(bean);
    }

    public void addCommentData(List<ChatBean> beans) {
        comments.addAll(beans);
    }

    /**
     * Only the comments are dropped; both base counts keep their values.
     */
    public void clear() {
        comments.clear();
    }

    public List<ChatBean> getComments() {
        return comments;
    }

    /**
     * A base of 120 with 5 comments held gives 125; after clear() it falls back to 120.
     */
    public int getChatCount() {
        return baseChatCount + comments.size();
    }

    public int getPeopleCount() {
        return basePeopleCount;
    }
}
