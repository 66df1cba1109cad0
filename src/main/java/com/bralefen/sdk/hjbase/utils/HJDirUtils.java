package com.bralefen.sdk.hjbase.utils;

import com.bralefen.sdk.base.utils.AppConfig;

import java.io.File;

/**
 * The SDK's folders on the device.
 */
public class HJDirUtils {

    /** Where recorded clips are written (made when missing). */
    public static String getVideoDir() {
        File dir = new File(AppConfig.getAppContext().getFilesDir(), "video");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
