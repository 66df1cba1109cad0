package com.bralefen.sdk.live.account;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.UserUtils;

/**
 * The host's account as its live shows it: the signed-in user's id, name and the cover of its
 * lives.
 */
public class AccountInfo {

    public static String getUid() {
        return UserUtils.getUserId();
    }

    public static String getNickname() {
        return SDKCore.getInstance().nickname;
    }

    /** The sign-in tells no picture of the user, so the host's lives have no cover (null). */
    public static String getCover() {
        return null;
    }
}
