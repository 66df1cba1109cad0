/*
 * Handles taps on the notifications MyUmengMessageHandler posts, which arrive here as broadcasts.
 * It turns the click extras, either a serialized PushDetailsEntity or plain content, title, key
 * and value, into a sticky IntentMessage on EventBus. When judgeAppisRunning finds no task of this
 * package, it first starts the app's launch activity, and the sticky post lets the app still
 * receive the event once it subscribes.
 */
package com.lannelix.liangchenbufu.TuiSDK;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.entity.PushDetailsEntity;
import com.lannelix.liangchenbufu.service.IntentMessage;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {
    private PushDetailsEntity entity;
    private String key, vaule;
    private String content = "", title = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        Bundle bundle = intent.getExtras();
        // Each broadcast installs a new Umeng click handler whose custom action opens MainActivity
        // in a new task; it is not invoked for this broadcast.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                Log.e("Notification", "uMessage uMessage uMessage uMessage");
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
        PushAgent.getInstance(context).setNotificationClickHandler(notificationClickHandler);
        // Non-null only for rich pushes; plain pushes carry the string extras instead, and both
        // branches below prefer the entity when present.
        entity = (PushDetailsEntity) bundle.getSerializable("PushDetailsEntity");
        // The four strings are copied only when content and title are both present; otherwise the
        // fields keep their earlier values, which are "" and null on a fresh receiver.
        if (bundle.getString("content") != null && bundle.getString("title") != null) {
            content = bundle.getString("content");
            title = bundle.getString("title");
            key = bundle.getString("key");
            vaule = bundle.getString("value");
        }
        if (judgeAppisRunning(context)) {
            if (entity != null) {
                EventBus.getDefault().postSticky(new IntentMessage(
                        entity.getData().getTitle(), entity.getValue(), "", "", "", "", entity.getKey()
                ));
            } else {
                EventBus.getDefault().postSticky(new IntentMessage(
                        title, vaule, "", "", "", "", key
                ));
            }
        } else {
            Log.e("Notification", "App is not running");
            PackageManager packageManager = context.getPackageManager();
            Intent intent1 = new Intent();
            // Starts this package's launch activity from the receiver's context; the event is
            // posted right after, without waiting for the app to come up.
            intent1 = packageManager.getLaunchIntentForPackage("com.lannelix.liangchenbufu");
            context.startActivity(intent1);

            if (entity != null) {
                EventBus.getDefault().postSticky(new IntentMessage(
                        entity.getData().getTitle(), entity.getValue(), "", "", "", "", entity.getKey()
                ));
            } else {
                EventBus.getDefault().postSticky(new IntentMessage(
                        title, vaule, "", "", "", "", key
                ));
            }
        }
    }

    /**
     * Scans up to 100 running tasks and returns true only when a task's top and base activities
     * both belong to this package; on Android 5.0 and later the platform returns only the caller's
     * own tasks.
     */
    public boolean judgeAppisRunning(Context mContext) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals("com.lannelix.liangchenbufu") && info.baseActivity.getPackageName().equals("com.lannelix.liangchenbufu")) {
                isAppRunning = true;
                break;
            }

        }
        return isAppRunning;
    }


}
