package com.bralefen.sdk.shell.bean;

/**
 * The user signed in to the SDK.
 */
public class HJUserInfo {
    public String uid;
    public String nickname;
}
