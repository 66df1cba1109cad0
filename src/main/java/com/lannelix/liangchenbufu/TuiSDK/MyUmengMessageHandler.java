/*
 * Builds and shows its own notifications for incoming Umeng pushes. getNotification records the
 * push's extra key and value, then customNotification tries to parse the push text as a
 * PushDetailsEntity; if that fails, it treats the push as plain title-and-content text. Either
 * path may download an image on a new thread, then posts a Message to myHandler: code 1 for an
 * entity with an image, 2 for an entity without one, 3 for a plain push's click intent with an
 * optional image. The handler shows the notification, and a tap on it broadcasts to
 * NotificationClickReceiver.
 */
package com.lannelix.liangchenbufu.TuiSDK;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.entity.PushDetailsEntity;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

/**
 * 普通通知栏图裂的处理
 */
@SuppressLint("NewApi")
public class MyUmengMessageHandler extends UmengMessageHandler {
    /**
     * These fields hold the push that getNotification is reading, and each new push overwrites
     * them. Each push travels to the handler callbacks in its own message, with its downloaded
     * image (its entity, or the click intent of a plain push); the handler puts that image in
     * bitmap just before showing it.
     */
    private NotificationManager notificationManager;
    /**
     * Context from the latest getNotification call; the show methods and getIntent use it later,
     * inside myHandler.
     */
    private Context mContext;
    /**
     * Large icon for the notification now being shown; null makes showDefultNotification use the
     * packaged default large icon.
     */
    private Bitmap bitmap = null;
    private boolean isAppRunning = false;
    public static boolean isLogin = false;
    /**
     * Last parsed rich push; download threads and handler messages use their own captured
     * reference instead, since this field is overwritten by each push.
     */
    private PushDetailsEntity pushDetailsEntity;
    /**
     * Key and value from the latest push's extra map; getIntent(String, String) copies them into
     * the plain-push click intent.
     */
    private String selectvalue = "", seletkey = "";
    /**
     * Plain-push fallback fields, overwritten by every push whose text fails entity parsing.
     */
    private String content;
    private String title;
    private String realImg = "";

    @Override
    public PendingIntent getClickPendingIntent(Context context, UMessage uMessage) {
        return super.getClickPendingIntent(context, uMessage);
    }

    @SuppressLint("NewApi")
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        mContext = context;
        // If the message has no extra map, the exception is swallowed and the key and value stay
        // empty.
        selectvalue = "";
        seletkey = "";
        // Both are reset first so that a push without them does not reuse the previous push's
        // pair. A present extra map that lacks these keys yields null rather than "".
        try {
            selectvalue = msg.extra.get("value");
            seletkey = msg.extra.get("key");
        } catch (Exception e) {

        }
        android.util.Log.e("MyUmengMessageHandler", "selectvalue\t" + selectvalue +
                "\tseletkey\t" + seletkey
        );

        android.util.Log.e("MyUmengMessageHandler", "[通知信息到达了]:msg =>" + msg.text);
        return customNotification(context, msg);
    }

    @SuppressLint("NewApi")
    private Notification customNotification(Context context, UMessage msg) {

        Notification mNotification;

        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            mNotification = builder.build();
            String text = msg.text;
            // msg.text must be the JSON of a PushDetailsEntity. Any failure here, including a
            // missing data object, drops to the plain-push path in the catch.
            pushDetailsEntity = JSON.parseObject(text, new TypeReference<PushDetailsEntity>() {
            });
            // Captured in a local because the download thread runs later, when the
            // pushDetailsEntity field may already hold a newer push.
            PushDetailsEntity push = pushDetailsEntity;
            android.util.Log.e("MyUmengMessageHandler", "id:name =>" + pushDetailsEntity.getKey());
            // A non-empty image URL sends the push through a download thread, which reports code 1
            // or 2; without a URL, code 2 goes straight to the handler.
            if (pushDetailsEntity.getData().getImgUrl() != null && !"".equals(pushDetailsEntity.getData().getImgUrl())) {
                new Thread(() ->
                        returnBitmap(push.getData().getImgUrl(), push)).start();

            } else {
                Message message = new Message();
                message.what = 2;
                message.obj = push;
                myHandler.sendMessage(message);
            }

        } catch (Exception e) {
            android.util.Log.e("MyUmengMessageHandler", "[Exception]:Exception =>" + e.getMessage());
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                mNotification = builder.build();
                // For pushes whose text is not a PushDetailsEntity, the raw text becomes the
                // content and the push title becomes the title.
                content = msg.text;
                title = msg.title;
                realImg = "";
                // Scans the extra values for one that looks like a JSON object with title and
                // content, e.g. {"title":..,"content":..,"imgUrl":..}, and takes its imgUrl. The
                // last match wins. A match that is not JSON, or that lacks imgUrl, ends the scan
                // and keeps the image found so far, or "".
                try {
                    for (String value : msg.extra.values()) {
                        if (value.contains("title") && value.contains("content")) {
                            realImg = new JSONObject(value).getString("imgUrl");
                        }
                    }
                } catch (Exception e1) {

                }

                // Built now, while seletkey and selectvalue still hold this push's pair, because
                // getIntent reads those shared fields.
                Intent intent = getIntent(content, title);
                if (EmptyUtils.isNotEmpty(realImg)) {
                    // Copied to a local for the lambda, since realImg is overwritten by the next
                    // push that fails parsing.
                    String img = realImg;
                    new Thread(() ->
                            return3Bitmap(img, intent)).start();
                } else {
                    bitmap = null;
                    // With no image, code 3 carries a null bitmap, so the handler sets bitmap to
                    // null and the default large icon is used.
                    Message message = new Message();
                    message.what = 3;
                    message.obj = Pair.create(intent, null);
                    myHandler.sendMessage(message);
                }


            } catch (Exception e1) {
                // If even the fallback fails, the SDK builds its standard notification from msg.
                mNotification = super.getNotification(context, msg);
            }

        }
        return mNotification;
    }

    /**
     * Shows a plain push using the intent's content and title extras. The large icon is bitmap if
     * it is set, and the packaged default otherwise; on API 26+ channel "1" is created first. Runs
     * inside myHandler, after the handler has set bitmap for this push.
     */
    public void showDefultNotification(Intent mainIntent) {
        String contentText = mainIntent.getStringExtra("content");
        String title = mainIntent.getStringExtra("title");
        // A random request code keeps each PendingIntent separate. Every click intent targets the
        // same receiver and differs only in extras, which PendingIntent matching ignores, so a
        // shared code with FLAG_CANCEL_CURRENT would cancel the intents of earlier notifications.
        // E.g. "048213" parses to 48213; six digits always fit in an int.
        int requestCode = Integer.parseInt(getRandom());
        // VdsAgent hooks bracket the PendingIntent creation here and the notify call below.
        VdsAgent.onPendingIntentGetBroadcastBefore(mContext, requestCode, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent mainPendingIntent = PendingIntent.getBroadcast(mContext, requestCode, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(mContext, requestCode, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT, mainPendingIntent);
        notificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
        Notification notification;
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //  Android 8.0 起需要通知渠道
                String id = "1";    // 渠道ID
                String description = "umhrz"; // 渠道名字
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // On API 26+ every push here uses the shared channel "1".
                NotificationChannel mChannel = new NotificationChannel(id, description, importance);
                notificationManager.createNotificationChannel(mChannel);
                notification = new Notification.Builder(mContext, id)
                        .setContentTitle(title)
                        .setContentText(contentText)
                        .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                        .setDefaults(
                                Notification.DEFAULT_VIBRATE |
                                        Notification.DEFAULT_SOUND |
                                        Notification.DEFAULT_ALL |
                                        NotificationManager.IMPORTANCE_HIGH
                        )
                        .setLargeIcon(bitmap)
                        .setContentIntent(mainPendingIntent)
                        .setAutoCancel(true)
                        .build();
            } else {
                // Android 8.0 之前的 builder
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                        .setLargeIcon(bitmap)
                        .setContentTitle(title)
                        .setContentText(contentText)
                        .setDefaults(
                                Notification.DEFAULT_VIBRATE |
                                        Notification.DEFAULT_SOUND |
                                        Notification.DEFAULT_ALL |
                                        NotificationManager.IMPORTANCE_HIGH
                        )
                        .setContentIntent(mainPendingIntent);
                notification = builder.build();
                // The compat path sets auto-cancel through the flags field rather than
                // setAutoCancel.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //  Android 8.0 起需要通知渠道
                String id = "1";    // 渠道ID
                String description = "umhrz"; // 渠道名字
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, description, importance);
                notificationManager.createNotificationChannel(mChannel);
                notification = new Notification.Builder(mContext, id)
                        .setContentTitle(title)
                        .setContentText(contentText)
                        .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                        .setDefaults(
                                Notification.DEFAULT_VIBRATE |
                                        Notification.DEFAULT_SOUND |
                                        Notification.DEFAULT_ALL |
                                        NotificationManager.IMPORTANCE_HIGH
                        )
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.umeng_push_notification_default_large_icon))
                        .setContentIntent(mainPendingIntent)
                        .setAutoCancel(true)
                        .build();
            } else {
                // Android 8.0 之前的 builder
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.umeng_push_notification_default_large_icon))
                        .setContentTitle(title)
                        .setContentText(contentText)
                        .setDefaults(
                                Notification.DEFAULT_VIBRATE |
                                        Notification.DEFAULT_SOUND |
                                        Notification.DEFAULT_ALL |
                                        NotificationManager.IMPORTANCE_HIGH
                        )
                        .setContentIntent(mainPendingIntent);
                notification = builder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }
        }
        // A random tag with the fixed id 110 gives each push its own entry, since tag and id
        // together identify a notification; a repeated tag would replace the earlier one.
        String tag = getRandom();
        notificationManager.notify(tag, 110, notification);
        VdsAgent.onNotify(notificationManager, tag, 110, notification);
    }

    /**
     * Shows a rich push built from the entity. When EmptyUtils accepts the bitmap, title and
     * content, the downloaded image is the large icon; otherwise the packaged default is used.
     * Both branches handle the PendingIntent, the channel and the random tag as
     * showDefultNotification does.
     */
    private void showNotifyWithMixed(Intent mainIntent, PushDetailsEntity pushDetailsEntity) {
        String id = pushDetailsEntity.getKey();
        String name = pushDetailsEntity.getValue();
        android.util.Log.e("MyUmengMessageHandler", "id:name =>" + name);

        if (EmptyUtils.isNotEmpty(bitmap) && EmptyUtils.isNotEmpty(pushDetailsEntity.getData().getTitle()) &&
                EmptyUtils.isNotEmpty(pushDetailsEntity.getData().getContent())
        ) {
            int requestCode = Integer.parseInt(getRandom());
            VdsAgent.onPendingIntentGetBroadcastBefore(mContext, requestCode, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            PendingIntent mainPendingIntent = PendingIntent.getBroadcast(mContext, requestCode, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            VdsAgent.onPendingIntentGetBroadcastAfter(mContext, requestCode, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT, mainPendingIntent);
            notificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //  Android 8.0 起需要通知渠道
                String id_8 = "1";    // 渠道ID
                String description_8 = "umhrz"; // 渠道名字
                int importance_8 = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id_8, description_8, importance_8);
                notificationManager.createNotificationChannel(mChannel);
                notification = new Notification.Builder(mContext, id_8)
                        .setContentTitle(pushDetailsEntity.getData().getContent())
                        .setContentText(pushDetailsEntity.getData().getTitle())
                        .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                        .setLargeIcon(bitmap)
                        .setContentIntent(mainPendingIntent)
                        .setAutoCancel(true)
                        .build();
            } else {
                // Android 8.0 之前的 builder
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                        .setLargeIcon(bitmap)
                        .setContentTitle(pushDetailsEntity.getData().getContent())
                        .setContentText(pushDetailsEntity.getData().getTitle())
                        .setDefaults(
                                Notification.DEFAULT_VIBRATE |
                                        Notification.DEFAULT_SOUND |
                                        Notification.DEFAULT_ALL |
                                        NotificationManager.IMPORTANCE_HIGH
                        )
                        .setContentIntent(mainPendingIntent);
                notification = builder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }
            String tag = getRandom();
            notificationManager.notify(tag, 110, notification);
            VdsAgent.onNotify(notificationManager, tag, 110, notification);
        } else {
            int requestCode = Integer.parseInt(getRandom());
            VdsAgent.onPendingIntentGetBroadcastBefore(mContext, requestCode, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            PendingIntent mainPendingIntent = PendingIntent.getBroadcast(mContext, requestCode, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            VdsAgent.onPendingIntentGetBroadcastAfter(mContext, requestCode, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT, mainPendingIntent);
            notificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //  Android 8.0 起需要通知渠道
                String id_8 = "1";    // 渠道ID
                String description_8 = "umhrz"; // 渠道名字
                int importance_8 = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id_8, description_8, importance_8);
                notificationManager.createNotificationChannel(mChannel);
                notification = new Notification.Builder(mContext, id_8)
                        .setContentTitle(pushDetailsEntity.getData().getContent())
                        .setContentText(pushDetailsEntity.getData().getTitle())
                        .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.umeng_push_notification_default_large_icon))
                        .setContentIntent(mainPendingIntent)
                        .setAutoCancel(true)
                        .build();

            } else {
                // Android 8.0 之前的 builder
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.umeng_push_notification_default_large_icon))
                        .setContentTitle(pushDetailsEntity.getData().getContent())
                        .setContentText(pushDetailsEntity.getData().getTitle())
                        .setDefaults(
                                Notification.DEFAULT_VIBRATE |
                                        Notification.DEFAULT_SOUND |
                                        Notification.DEFAULT_ALL |
                                        NotificationManager.IMPORTANCE_HIGH
                        )
                        .setContentIntent(mainPendingIntent);
                notification = builder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }
            String tag = getRandom();
            notificationManager.notify(tag, 110, notification);
            VdsAgent.onNotify(notificationManager, tag, 110, notification);
        }

    }

    /**
     * Concatenates six random decimal digits, so results run from "000000" to "999999" and may
     * start with zeros; callers use the result as a notify tag and, parsed, as a request code.
     */
    public String getRandom() {
        String chars = "";
        Random rand = new Random();
        for (int i = 0; i < 6; i++) {
            chars += String.valueOf(rand.nextInt(10));
        }

        return chars;
    }

    /**
     * Click intent for a rich push: an explicit broadcast to NotificationClickReceiver that
     * carries the entity under "PushDetailsEntity", which needs PushDetailsEntity to be
     * Serializable for putSerializable.
     */
    public Intent getIntent(PushDetailsEntity pushDetailsEntity) {
        Intent mainIntent = new Intent(mContext, NotificationClickReceiver.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("PushDetailsEntity", pushDetailsEntity);
        mainIntent.putExtras(mBundle);
        return mainIntent;
    }

    /**
     * Click intent for a plain push, carrying content, title and the current seletkey and
     * selectvalue; the receiver reads all four only when content and title are non-null.
     */
    public Intent getIntent(String contentText, String title) {
        Intent mainIntent = new Intent(mContext, NotificationClickReceiver.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("content", contentText);
        mBundle.putString("title", title);
        mBundle.putString("key", seletkey);
        mBundle.putString("value", selectvalue);
        mainIntent.putExtras(mBundle);
        return mainIntent;
    }

    /**
     * Created without a Looper, so it binds to the Looper of the thread that constructs this
     * handler object, which must have one. Messages run there one at a time, so downloads that
     * finish in any order cannot mix their images.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The casts rely on the senders: code 1 is (entity, bitmap) from returnBitmap, code 2
            // is a bare entity from customNotification or returnBitmap, and code 3 is (intent,
            // bitmap or null) from customNotification or return3Bitmap.
            if (msg.what == 1) {
                Pair<PushDetailsEntity, Bitmap> push = (Pair<PushDetailsEntity, Bitmap>) msg.obj;
                bitmap = push.second;
                showNotifyWithMixed(getIntent(push.first), push.first);
            }
            if (msg.what == 2) {
                bitmap = null;
                showNotifyWithMixed(getIntent((PushDetailsEntity) msg.obj), (PushDetailsEntity) msg.obj);
            }
            if (msg.what == 3) {
                Pair<Intent, Bitmap> push = (Pair<Intent, Bitmap>) msg.obj;
                bitmap = push.second;
                showDefultNotification(push.first);
            }
        }
    };

    /**
     * 根据URL下载图片，完成后通知Handler显示通知
     */
    private Bitmap returnBitmap(String imgurl, PushDetailsEntity push) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL fileURL = new URL(imgurl);
            conn = (HttpURLConnection) fileURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            Message message = new Message();
            message.what = 1;
            message.obj = Pair.create(push, bitmap);
            myHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 2;
            message.obj = push;
            myHandler.sendMessage(message);
        } finally {
            closeQuietly(is, conn);
        }
        return bitmap;
    }

    /**
     * Same download for plain pushes, but success and failure both send code 3, failure with a
     * null bitmap, so showDefultNotification falls back to the default large icon.
     */
    private Bitmap return3Bitmap(String imgurl, Intent intent) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL fileURL = new URL(imgurl);
            conn = (HttpURLConnection) fileURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            Message message = new Message();
            message.what = 3;
            message.obj = Pair.create(intent, bitmap);
            myHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
            Message message = new Message();
            message.what = 3;
            message.obj = Pair.create(intent, bitmap);
            myHandler.sendMessage(message);
        } finally {
            closeQuietly(is, conn);
        }
        return bitmap;
    }

    /**
     * Closes the stream, ignoring errors, then disconnects; either may be null when the connection
     * failed early. On success the stream was already closed once, and any error from the second
     * close is ignored.
     */
    private static void closeQuietly(InputStream is, HttpURLConnection conn) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }


}
