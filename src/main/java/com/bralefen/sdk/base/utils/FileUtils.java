/*
 * Saves a picture from an address into the app's own pictures folder. A background thread gets the
 * file through Glide, copies it under a time-stamped name, then posts a toast with the outcome to
 * the main thread.
 */
package com.bralefen.sdk.base.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    /**
     * Downloads the picture (off the main thread) into the pictures folder and says whether it
     * was saved.
     */
    public static void saveImageFile(final Context context, final String url) {
        // The application context is used so the thread holds no screen that may close during the
        // download.
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    // Blocks this thread until Glide has the file. Any failure here or below lands
                    // in the catch, including a null folder when external storage is unavailable.
                    File src = Glide.with(app).asFile().load(url).submit().get();
                    File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    // A millisecond time stamp names each copy, so saves seldom clash;
                    // REPLACE_EXISTING overwrites if they do.
                    Files.copy(src.toPath(), new File(dir, "hj_" + System.currentTimeMillis() + ".jpg").toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                    saved = true;
                } catch (Exception e) {
                    LogUtils.e("FileUtils", "save image failed ", e);
                    saved = false;
                }
                final boolean ok = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(app, ok ? "图片已保存" : "保存失败");
                    }
                });
            }
        }).start();
    }
}
