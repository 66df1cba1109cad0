package com.bralefen.sdk.hjbase.utils;

import com.bralefen.sdk.hjbase.env.SDKCore;

/**
 * The user signed in to the SDK (HJSDK.Login); empty id and token while nobody is.
 */
public class UserUtils {

    public static boolean isLogin() {
        return SDKCore.getInstance().uid != null;
    }

    public static String getUserId() {
        String uid = SDKCore.getInstance().uid;
        return uid == null ? "" : uid;
    }

    public static String getUserToken() {
        String token = SDKCore.getInstance().token;
        return token == null ? "" : token;
    }

    /** The user's level (as signed in; 0 while nobody is). */
    public static int getUserLevel() {
        return SDKCore.getInstance().level;
    }
}
