/*
 * Turns a push payload read from the "pushContent" extra into one system notification whose tap
 * target depends on the payload key: "web", "goodDetail", "income" or "getFans". With an image
 * URL, the image is fetched on a worker thread and myHandler builds the notification afterwards,
 * with the image as large icon or none on failure; without one, it is built at once. Each
 * set*Intent method opens the target screen directly when judgeAppisRunning found the app's task,
 * or else starts the app and posts a sticky IntentMessage naming the target. mContext, mEntity,
 * bitmap and isAppRunning are shared by the worker thread, the handler and the intent builders.
 */
package com.lannelix.liangchenbufu.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.GoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;
import com.lannelix.liangchenbufu.activity.MyKehuActivity;
import com.lannelix.liangchenbufu.activity.ProfitDetailsActivity;
import com.lannelix.liangchenbufu.entity.PushDetailsEntity;
import com.lannelix.liangchenbufu.service.IntentMessage;
import com.lannelix.liangchenbufu.util.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Static, so it is created on the first onReceive and reused by every later receiver instance.
     */
    private static NotificationManager notificationManager = null;
    private Context mContext;
    private PushDetailsEntity mEntity;
    /**
     * Starts false and is only ever set to true, by judgeAppisRunning.
     */
    private boolean isAppRunning = false;

    public PushReceiver(){
        // Placeholder only; onReceive replaces it with the entity from the broadcast.
        this.mEntity = new PushDetailsEntity();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        this.mEntity = (PushDetailsEntity) intent.getSerializableExtra("pushContent");
        // Must run before any set*Intent call, since those choose between direct launch and app
        // launch by this flag.
        judgeAppisRunning();
        LogUtils.e(isAppRunning+"=====judgeAppisRunning");

        // A non-null, non-empty URL takes the download path, and the notification is then shown
        // from myHandler rather than here.
        if (mEntity.getData().getImgUrl() != null && !"".equals(mEntity.getData().getImgUrl())){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    returnBitmap(mEntity.getData().getImgUrl());
                }
            }).start();
        }else{
            // Clears any image left from earlier, so the notification has no large icon.
            bitmap = null;
            // A key matching none of the four values produces no notification.
            if (mEntity.getKey().equals("web")){
                showNotifyWithMixed(setWebIntent());
            }
            if (mEntity.getKey().equals("goodDetail")){
                showNotifyWithMixed(setGoodInfoIntent());
            }
            if (mEntity.getKey().equals("income")){
                showNotifyWithMixed(setProfitIntent());
            }
            if (mEntity.getKey().equals("getFans")){
                showNotifyWithMixed(setFansIntent());
            }
        }

    }

    private void showNotifyWithMixed(Intent mainIntent) {
        // Request code 0 with FLAG_CANCEL_CURRENT cancels an earlier matching pending intent and
        // makes a new one, so a tap carries the extras of the latest push.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(mContext, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_luncher)
                .setLargeIcon(bitmap)
                .setContentTitle(mEntity.getData().getTitle())
                .setContentText(mEntity.getData().getContent())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(mainPendingIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击后自动移除信息

        // The fixed id 0 makes each new push replace the previous notification instead of adding
        // another.
        notificationManager.notify(0, notification);
    }

    private Bitmap bitmap = null;
    /***
     * 获取网络图片
     */
    private Bitmap returnBitmap(String imageUrl){
        try {
            URL fileUrl = new URL(imageUrl);
            HttpURLConnection conn;
            conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            Message msg = new Message();
            msg.what = 1;
            myHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 2;
            myHandler.sendMessage(msg);
        }
        return bitmap;
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the
     * receiver, so the notification is built there and not on the download thread.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                if (mEntity.getKey().equals("web")){
                    showNotifyWithMixed(setWebIntent());
                }
                if (mEntity.getKey().equals("goodDetail")){
                    showNotifyWithMixed(setGoodInfoIntent());
                }
                if (mEntity.getKey().equals("income")){
                    showNotifyWithMixed(setProfitIntent());
                }
                if (mEntity.getKey().equals("getFans")){
                    showNotifyWithMixed(setFansIntent());
                }
            }
            if (msg.what == 2){
                // The failure may come after decodeStream already set the field, so it is cleared
                // before building.
                bitmap = null;
                if (mEntity.getKey().equals("web")){
                    showNotifyWithMixed(setWebIntent());
                }
                if (mEntity.getKey().equals("goodDetail")){
                    showNotifyWithMixed(setGoodInfoIntent());
                }
                if (mEntity.getKey().equals("income")){
                    showNotifyWithMixed(setProfitIntent());
                }
                if (mEntity.getKey().equals("getFans")){
                    showNotifyWithMixed(setFansIntent());
                }
            }
        }
    };

    // 设置web页面的Intent
    public Intent setWebIntent(){
        Intent mainIntent;
        // When running, it opens the web screen with the push title as name and the push value as
        // link, and leaves the share fields blank. Otherwise it launches the app and posts a
        // sticky message of type "web", which a subscriber registering after startup still
        // receives.
        if (isAppRunning){
            mainIntent = new Intent(mContext, H5WebViewActivity.class);
            mainIntent.putExtra("Refer", "推送web点击");
            mainIntent.putExtra("com.lannelix.webview.name",mEntity.getData().getTitle());
            mainIntent.putExtra("com.lannelix.videoDetailActivity.linkurl",mEntity.getValue());
            mainIntent.putExtra("com.lannelix.sharelinkurl", "");
            mainIntent.putExtra("com.lannelix.sharetxt", "");
            mainIntent.putExtra("com.lannelix.sharethumb", "");
            mainIntent.putExtra("com.lannelix.shretitle", "");
            mainIntent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", "");
        }else {
            // The app's own launch intent; NEW_TASK with RESET_TASK_IF_NEEDED starts the app or
            // brings its existing task forward.
            mainIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.lannelix.liangchenbufu");
            mainIntent.setFlags(mainIntent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | mainIntent.FLAG_ACTIVITY_NEW_TASK);
            EventBus.getDefault().postSticky(new IntentMessage(mEntity.getData().getTitle(),mEntity.getValue(),"" ,"","","","web"));
        }
        return mainIntent;

    }

    // 设置商品详情页面的Intent
    public Intent setGoodInfoIntent(){
        Intent mainIntent;
        if (isAppRunning){
            mainIntent = new Intent(mContext, GoodsDetailActivity.class);
            // The push value is passed as the goods id.
            mainIntent.putExtra("com.lannelix.uploadtype", "0");
            mainIntent.putExtra("com.lannelix.goodActivity.goodsid", mEntity.getValue());
        }else {
            mainIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.lannelix.liangchenbufu");
            mainIntent.setFlags(mainIntent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | mainIntent.FLAG_ACTIVITY_NEW_TASK);
            EventBus.getDefault().postSticky(new IntentMessage(mEntity.getData().getTitle(),mEntity.getValue(),"" ,"","","","goodDetail"));
        }
        return mainIntent;
    }

    // 设置收益页面的Intent
    public Intent setProfitIntent(){
        Intent mainIntent;
        if (isAppRunning){
            // The profit screen is opened without extras; only the sticky message carries the push
            // data.
            mainIntent = new Intent(mContext, ProfitDetailsActivity.class);
        }else {
            mainIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.lannelix.liangchenbufu");
            mainIntent.setFlags(mainIntent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | mainIntent.FLAG_ACTIVITY_NEW_TASK);
            EventBus.getDefault().postSticky(new IntentMessage(mEntity.getData().getTitle(),mEntity.getValue(),"" ,"","","","income"));
        }
        return mainIntent;
    }

    // 设置粉丝页面的Intent
    public Intent setFansIntent(){
        Intent mainIntent;
        if (isAppRunning){
            // Like the profit case, the fans screen gets no extras when opened directly.
            mainIntent = new Intent(mContext, MyKehuActivity.class);
        }else {
            mainIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.lannelix.liangchenbufu");
            mainIntent.setFlags(mainIntent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | mainIntent.FLAG_ACTIVITY_NEW_TASK);
            EventBus.getDefault().postSticky(new IntentMessage(mEntity.getData().getTitle(),mEntity.getValue(),"" ,"","","","getFans"));
        }
        return mainIntent;
    }

    public void judgeAppisRunning() {
        // Scans up to 100 running tasks and counts the app as running only if a task's top and
        // base activities both belong to this package.
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo: taskList) {
            // 应用程序位于堆栈的顶层
            if (taskInfo.topActivity.getPackageName().equals("com.lannelix.liangchenbufu") && taskInfo.baseActivity.getPackageName().equals("com.lannelix.liangchenbufu")) {
                isAppRunning = true;
                // One matching task is enough, so the scan stops at the first.
                break;
            }
        }
    }

}
