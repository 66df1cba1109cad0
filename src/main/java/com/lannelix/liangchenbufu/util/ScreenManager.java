package com.lannelix.liangchenbufu.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of screens: the one on top, the one opened before it, and closing one.
 */
public class ScreenManager {

    private static final ScreenManager INSTANCE = new ScreenManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static ScreenManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.remove(activity);
        activityStack.push(activity);
    }

    /**
     * The screen opened before the one on top; null when there is none.
     */
    public Activity getBeforeActivity() {
        int size = activityStack.size();
        return size > 1 ? activityStack.get(size - 2) : null;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }
}
