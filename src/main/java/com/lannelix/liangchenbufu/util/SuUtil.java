/*
 * Checks whether this app is in the foreground by finding its process among the running app
 * processes.
 */
package com.lannelix.liangchenbufu.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SuUtil {

    /**
     * true unless this app's process is in the foreground.
     */
    public static boolean isApplicationInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the process named like the package counts, and its importance alone decides
                // the answer.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // When there is no process list, or no process matches, the app is treated as being in the
        // background.
        return true;
    }
}
