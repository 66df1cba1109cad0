package com.bralefen.sdk.hjdata.bean;

import java.io.Serializable;

/**
 * A host (or any user) as the SDK's feeds carry it.
 */
public class AuthorBean implements Serializable {
    public String uid;
    public String nickname;
    public String avatar;
    public String token;
    public String level;
    public long balance;
    public boolean followed;

    public String getUid() {
        return uid;
    }

    /** The name shown for the user: the nickname, else the uid. */
    public String getVerifiedName() {
        return nickname == null || nickname.isEmpty() ? uid : nickname;
    }
}
