/*
 * Tells whether the system navigation bar is shown, and reads the bar's height from the platform
 * dimension resource.
 */
package com.lannelix.liangchenbufu.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NavigationUtil {
    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * true when the window shows the system navigation bar (its background view is in the decor).
     */
    public static boolean isNavigationBarExist(Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < vp.getChildCount(); i++) {
            int id = vp.getChildAt(i).getId();
            // A child counts only if its resource entry name is navigationBarBackground. Children
            // without an id are skipped, because they have no entry name to look up.
            if (id != View.NO_ID && NAVIGATION.equals(activity.getResources().getResourceEntryName(id))) {
                return true;
            }
        }
        return false;
    }

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The lookup yields 0 when the dimension is not defined, and then the height is 0 too.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
