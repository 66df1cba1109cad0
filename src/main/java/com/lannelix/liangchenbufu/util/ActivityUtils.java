package com.lannelix.liangchenbufu.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts another activity from the given one, copying a non-null bundle into the intent as extras;
 * a null bundle starts it with no extras.
 */
public class ActivityUtils {

    public static void skipActivity(Activity activity, Class<?> cls) {
        skipActivity(activity, cls, null);
    }

    public static void skipActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * The result comes back to the caller's onActivityResult under requestCode.
     */
    public static void skipActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
