// Stands in for the live SDK's push/IM connection (a chat service): there is no push server, so
// starting it connects nothing.
package com.bralefen.sdk.imchat.push;

public class PushHelper {
    private static final PushHelper INSTANCE = new PushHelper();

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
