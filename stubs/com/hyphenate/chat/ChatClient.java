// Stand-in for Hyphenate help desk's ChatClient. Sign-in is kept on this device: login succeeds and
// remembers the user, logout forgets it; callbacks come on the calling thread.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();
    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void login(String username, String password, Callback callback) {
        currentUser = username;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public static class ChatManager {
        public String boundChat;

        public void bindChatUI(String toChatUsername) {
            boundChat = toChatUsername;
        }
    }
}
