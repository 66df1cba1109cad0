// Stand-in for Umeng push's PushAgent: holds the handlers; no push service runs here.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    public UmengMessageHandler messageHandler;
    public UmengNotificationClickHandler notificationClickHandler;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }
}
