// Stand-in for Hyphenate's EMMessage: a chat message and the user who sent it.
package com.hyphenate.chat;

public class EMMessage {
    private final String userName;

    public EMMessage(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
