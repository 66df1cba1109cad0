package com.lannelix.liangchenbufu.util;

import com.lannelix.liangchenbufu.base.BaseApplication;

/**
 * Reads the version name through PackageUtil, with the application instance as context.
 */
public class AppInfoUtils {

    /**
     * This app's versionName.
     */
    public static String getVersionName() {
        return PackageUtil.getVersionName(BaseApplication.getInstance());
    }
}
