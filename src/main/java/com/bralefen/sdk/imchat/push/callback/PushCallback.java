/*
 * Receives pushes as an integer kind and an untyped payload object.
 */
package com.bralefen.sdk.imchat.push.callback;

public interface PushCallback {
    void onPush(int what, Object obj);
}
