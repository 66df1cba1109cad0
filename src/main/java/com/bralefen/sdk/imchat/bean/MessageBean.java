package com.bralefen.sdk.imchat.bean;

/**
 * A private chat message and how its sending went: status 0 sending, 1 sent, 2 failed (errorcode
 * says why), 3 recalled.
 */
public class MessageBean {
    private String id;
    private String uid;
    private boolean outgoing;
    private int status;
    private int errorcode;

    public String getId() {
        return id;
    }

    /** The other side of the chat. */
    public String getUid() {
        return uid;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorcode() {
        return errorcode;
    }
}
