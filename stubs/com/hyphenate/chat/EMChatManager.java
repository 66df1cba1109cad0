// Stand-in for Hyphenate's EMChatManager: the conversations kept on this device (none come from a server);
// a sent message is kept in the conversation with its receiver.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public void sendMessage(EMMessage message) {
        conversations.computeIfAbsent(message.getUserName(), id -> new EMConversation(id, null, 0)).appendMessage(message);
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }
}
