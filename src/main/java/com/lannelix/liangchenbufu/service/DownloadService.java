/*
 * Downloads an APK from the URL in the start intent to a fixed file on external storage, shows its
 * progress in an ongoing notification, and opens the system installer when done. onHandleIntent
 * builds the notification, deletes any old file and calls download, which starts downloadAsy and
 * blocks on downloadLatch until a callback counts it down. The callbacks report through mHandler:
 * message 0 installs and clears the notification, 1 cancels it, 2 updates the percentage.
 */
package com.lannelix.liangchenbufu.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.MainActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

public class DownloadService extends IntentService {
    private String url;//下载链接
    /**
     * The path is fixed, so every download writes to the same file, and each run deletes the
     * previous file before starting.
     */
    private String downloadurl = Environment.getExternalStorageDirectory().toString() + "/" + "红人装" + ".apk";//文件在手机的下载位置
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    // 通知栏跳转Intent
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;
    private RemoteViews contentView;
    private static final int NOTIFY_ID = 0;
    /**
     * Volatile so that callbacks running on another thread see the latch created for the current
     * download.
     */
    private volatile CountDownLatch downloadLatch;

    public DownloadService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        url = intent.getStringExtra("com.lannelix.searchtaobaoActivity.linkurl");

        //创建通知
        updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //初始化通知
        long when = System.currentTimeMillis();
        updateNotification = new Notification(R.mipmap.ic_luncher, "正在下载", when);

        //设置通知的显示方式
        updateNotification.flags = Notification.FLAG_ONGOING_EVENT;
        //通知布局
        contentView = new RemoteViews(getPackageName(), R.layout.lcbf_down_noti);
        contentView.setTextViewText(R.id.name, "红人装.apk 正在下载...");

        //设置通知的显示视图
        updateNotification.contentView = contentView;
        //通知栏跳转Intent
        Intent startintent = new Intent(this, MainActivity.class);
        VdsAgent.onPendingIntentGetActivityShortBefore(this, 0, startintent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, startintent, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(this, 0, startintent, PendingIntent.FLAG_UPDATE_CURRENT, contentIntent);
        //点击通知时跳转
        updateNotification.contentIntent = contentIntent;
        //启动通知
        updateNotificationManager.notify(NOTIFY_ID, updateNotification);
        VdsAgent.onNotify(updateNotificationManager,NOTIFY_ID,updateNotification);

        //下载
        File file = new File(downloadurl);
        if (file.exists()) {
            file.delete();
            download();
        } else {
            download();
        }
    }

    //下载
    private void download() {
        // A new latch per call makes each intent wait only for its own download; since
        // IntentService handles intents one at a time, a second start waits until this latch
        // opens.
        downloadLatch = new CountDownLatch(1);
        new downloadAsy().execute();
        // The download's callbacks arrive on the main thread, so only another thread waits here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                // Blocking here keeps onHandleIntent from returning, since IntentService stops
                // itself once it returns with no further intents; the wait ends only when a
                // callback counts down.
                downloadLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

    }

    class downloadAsy extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.download(url, downloadurl, true, true, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    // Message 0 is queued before the latch opens, so installation is already on
                    // mHandler's queue when onHandleIntent can return.
                    mHandler.sendEmptyMessage(0);
                    downloadLatch.countDown();
                    Toast toast = Toast.makeText(DownloadService.this, "下载更新文件完成", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // Example: current 500000 of total 2000000 gives 25.0, sent as 25. With total
                    // 0, 0/0 is NaN and casts to 0, while a positive current over 0 is infinity
                    // and casts to Integer.MAX_VALUE, which takes the else branch and reports 100.
                    float num = (float) current / (float) total * 100;
                    int jindu = (int) num;
                    if (jindu < 100) {
                        Message msg = mHandler.obtainMessage(2);// 进度条
                        msg.arg1 = jindu;
                        msg.sendToTarget();
                    } else {
                        mHandler.obtainMessage(2, 100, 0).sendToTarget();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    mHandler.sendEmptyMessage(1);
                    downloadLatch.countDown();

                    // Deleting the partial file keeps a broken archive from staying at the fixed
                    // path.
                    if (new File(downloadurl).exists()) {
                        new File(downloadurl).delete();
                    }
                    Toast toast = Toast.makeText(DownloadService.this, "下载更新文件失败", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                @Override
                public void onCancelled() {
                    super.onCancelled();
                    // Counting down on cancel keeps the worker thread from waiting forever.
                    downloadLatch.countDown();
                }
            });

            return null;
        }

    }

    /**
     * Created with the service, so its messages run on the looper of the thread that constructed
     * it, not on the worker thread that runs onHandleIntent.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    // installApk runs before the completion notice is posted, and the notice is
                    // cancelled right after posting, so it disappears once the installer is
                    // launched or skipped.
                    installApk();
                    //下载完成提醒
                    updateNotification.defaults = Notification.DEFAULT_SOUND;
                    updateNotification.tickerText = "下载完成，点击安装";
                    updateNotificationManager.notify(0, updateNotification);
                    VdsAgent.onNotify(updateNotificationManager,NOTIFY_ID,updateNotification);
                    updateNotificationManager.cancel(0);

                    break;
                case 1:
                    updateNotificationManager.cancel(NOTIFY_ID);
                    break;
                case 2:
                    int rate = msg.arg1;
                    updateNotification.contentView.setTextViewText(R.id.tv_progress, rate + "%");
                    updateNotification.contentView.setProgressBar(R.id.progressbar, 100, rate, true);

                    updateNotificationManager.notify(0, updateNotification);
                    VdsAgent.onNotify(updateNotificationManager,NOTIFY_ID,updateNotification);
                    break;

                default:
                    break;
            }
        }

        ;
    };

    //安装应用
    private void installApk() {
        File file = new File(downloadurl);
        if (!file.exists()) return;
        if (!isSignedLikeThisApp(file)) {
            // An archive that fails the check is deleted and never offered for installation.
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplication(), getApplication().getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    //校验安装包与当前应用包名、签名一致
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates: own {A} against archive {A} matches,
            // while archive {A, B} or {B} does not. An empty archive set was already rejected
            // above.
            return new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be read, the archive is rejected.
            return false;
        }
    }

}
