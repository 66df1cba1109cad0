package com.bralefen.sdk.user.bean;

/**
 * The outcome of a user action, posted on the SDK's event bus: its type (3 a follow), errno 0 on
 * success, else the server's message.
 */
public class UserBean {
    public int type;
    public int errno;
    public String errmsg;

    public UserBean(int type, int errno, String errmsg) {
        this.type = type;
        this.errno = errno;
        this.errmsg = errmsg;
    }
}
