package com.bralefen.sdk.liveinteract.secretlive;

/**
 * Settings of private lives: whether the host app decides who may open one from a list (1).
 */
public class SecretLiveManager {
    private static final SecretLiveManager INSTANCE = new SecretLiveManager();
    private int getListAuthority;

    public static SecretLiveManager getInstance() {
        return INSTANCE;
    }

    public int getGetListAuthority() {
        return getListAuthority;
    }

    public void setGetListAuthority(int authority) {
        getListAuthority = authority;
    }
}
