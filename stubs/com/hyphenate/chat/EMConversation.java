// Stand-in for Hyphenate's EMConversation: one chat, its last message and unread count.
package com.hyphenate.chat;

public class EMConversation {
    private final String id;
    private EMMessage lastMessage;
    private int unread;

    public EMConversation(String id, EMMessage lastMessage, int unread) {
        this.id = id;
        this.lastMessage = lastMessage;
        this.unread = unread;
    }

    public String conversationId() {
        return id;
    }

    public EMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public void markAllMessagesAsRead() {
        unread = 0;
    }
}
