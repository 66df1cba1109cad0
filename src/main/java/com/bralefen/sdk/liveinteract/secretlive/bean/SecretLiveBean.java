package com.bralefen.sdk.liveinteract.secretlive.bean;

import java.io.Serializable;

/**
 * A live's privacy: type 1 public, 2 from a user level, 3 with a password, 4 with a ticket
 * (the number of coins it costs).
 */
public class SecretLiveBean implements Serializable {
    public int type;
    public int level;
    public String password;
    public int ticket;

    public SecretLiveBean(int type) {
        this.type = type;
    }
}
