// Stand-in for Umeng push's UmengMessageHandler: builds a plain notification for a push.
package com.umeng.message;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public PendingIntent getClickPendingIntent(Context context, UMessage msg) {
        return null;
    }

    public Notification getNotification(Context context, UMessage msg) {
        return new Notification.Builder(context).setContentTitle(msg.title).setContentText(msg.text).build();
    }
}
