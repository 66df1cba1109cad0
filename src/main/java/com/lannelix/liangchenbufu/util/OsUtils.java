/*
 * Finds the name of the running process with a given pid by scanning ActivityManager's list of
 * running app processes, and returns null when the list is missing or has no match.
 */
package com.lannelix.liangchenbufu.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class OsUtils {

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
