package com.bralefen.sdk.liveplay.comment;

import android.app.Activity;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.user.login.LoginCallback;
import com.bralefen.sdk.user.login.LoginManager;

/**
 * The signed-in viewer that comments are sent as.
 */
public class CommentSender {
    public static String getUid() {
        return SDKCore.getInstance().uid;
    }

    public static String getCurrentUid() {
        return getUid();
    }

    public static String getToken() {
        return SDKCore.getInstance().token;
    }

    public static String getNickname() {
        return SDKCore.getInstance().nickname;
    }

    /** Goes on once the viewer is signed in (at once when already). */
    public static void checkLogin(Activity activity, LoginCallback callback) {
        LoginManager.login(activity, callback);
    }
}
