package com.bralefen.sdk.hjdata.bean;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.UserUtils;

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
    /** "F" or "M" (either case); anything else is not told. */
    public String gender;
    /** Kind of the user's verified badge, 0 for none. */
    public int verified_type;
    /** Level of the user's big-spender medal, 0 for none. */
    public int tuhao_medal;

    public String getUid() {
        return uid;
    }

    public int getVerifiedType() {
        return verified_type;
    }

    public int getTuHaoMedal() {
        return tuhao_medal;
    }

    /** The name shown for the user: the nickname, else the uid. */
    public String getVerifiedName() {
        return nickname == null || nickname.isEmpty() ? uid : nickname;
    }

    /** The signed-in user (empty id while nobody is), as the host of its own live. */
    public static AuthorBean createFromUser() {
        SDKCore core = SDKCore.getInstance();
        AuthorBean user = new AuthorBean();
        user.uid = UserUtils.getUserId();
        user.token = UserUtils.getUserToken();
        user.nickname = core.nickname;
        user.level = String.valueOf(core.level);
        return user;
    }
}
