// Stand-in for Hyphenate's EMConversation: one chat kept on this device, its messages and unread count.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    public EMConversation(String id, EMMessage lastMessage, int unread) {
        this.id = id;
        if (lastMessage != null) {
            messages.add(lastMessage);
        }
        this.unread = unread;
    }

    public String conversationId() {
        return id;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public void appendMessage(EMMessage message) {
        messages.add(message);
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public void markAllMessagesAsRead() {
        unread = 0;
    }
}
