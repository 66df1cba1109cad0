/*
 * One shared stack of activities that callers add to, so finishAllActivity can finish each one and
 * then empty the stack.
 */
package com.lannelix.liangchenbufu.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities, so that the app can close them all.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps each activity in the stack once, moved to the top when added again.
        activities.remove(activity);
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
