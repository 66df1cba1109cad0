package com.bralefen.sdk.liveplay.comment;

import com.bralefen.sdk.hjbase.env.SDKCore;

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
}
