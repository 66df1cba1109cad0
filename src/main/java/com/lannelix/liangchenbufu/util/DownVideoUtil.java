/*
 * Downloads a video from a URL into external storage behind a progress dialog, then asks the media
 * scanner to index the saved file. saveVideo shows the dialog first and strips any query string
 * from the URL. It starts an asynchronous xUtils GET only when external storage is mounted or not
 * removable. The callback updates the circular progress text while loading, and dismisses the
 * dialog on success, error or cancellation.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.CircleTextProgressbar;
import com.lannelix.liangchenbufu.weight.RxDialog;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownVideoUtil {
    public static void saveVideo(String url, final Context activity) {
        final RxDialog rxDialog = new RxDialog(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_for_download, null);
        final CircleTextProgressbar circleTextProgressbar = (CircleTextProgressbar) root.findViewById(R.id.tv_red_progress_text1);
        circleTextProgressbar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);// 设置读秒倒计时的风格
        circleTextProgressbar.setProgressColor(Color.WHITE);// 设置进度颜色
        rxDialog.setContentView(root);
        // Neither outside taps nor Back close the dialog, so it stays up until a download callback
        // or the storage check below dismisses it.
        rxDialog.setCanceledOnTouchOutside(false);
        rxDialog.setCancelable(false);
        rxDialog.show();
        VdsAgent.showDialog(rxDialog);
        // 地址，去掉后面可能出现的时间戳
        String s = StringsUtil.getStringsForSprit(url, "\\?")[0];
        // 保存文件
        RequestParams params = new RequestParams(s);
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            // Naming the file by the current time in milliseconds gives each save its own file at
            // the storage root, such as 1234567890123.mp4.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + String.valueOf(System.currentTimeMillis()) + ".mp4";
            final String path1 = path;
            // 设置保存路径和废弃重命名的后缀（自动下载多个时使用）
            params.setSaveFilePath(path);
            // With auto-rename off, the download lands at exactly path1, the same path that
            // onSuccess hands to the media scanner.
            params.setAutoRename(false);
            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    ArmsUtils.makeText(activity, "视频保存成功,请在相册查看!");
                    // 从本地到相册
                    Uri localUri = Uri.parse("file://" + path1);
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    localIntent.setData(localUri);
                    activity.sendBroadcast(localIntent);
                    rxDialog.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    rxDialog.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    rxDialog.dismiss();
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // Progress is computed in double and then truncated: 512 of 2048 bytes gives
                    // 25.0, shown as "25%".
                    circleTextProgressbar.setText((int) ((double) current / (double) total * 100.0) + "%");
                    circleTextProgressbar.setProgress((int) ((double) current / (double) total * 100.0));
                }
            });
        } else {
            // When storage is removable and not mounted, the dialog closes at once and nothing is
            // downloaded.
            rxDialog.dismiss();
        }
    }
}
