/*
 * Wraps Toast creation behind one global switch, isShow. Each method skips null or empty text,
 * shows the toast, and then passes it to VdsAgent.showToast. The int overloads take a string
 * resource id, and the show variants take an explicit duration.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ToastUtils {
    /**
     * Public, static and mutable: setting it to false silences all six methods across the app
     * until it is set back to true.
     */
    public static boolean isShow = true;

    public static void showShort(Context context, CharSequence message) {
        // If show is false,will cancel show
        if (!isShow) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(context,message,Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    public static void showShort(Context context, int message) {
        // If show is false,will cancel show
        if (!isShow) {
            return;
        }
        // The resource is looked up only to test whether it is empty; makeText then gets the id
        // again and resolves it itself.
        if (!TextUtils.isEmpty(context.getString(message))) {
            Toast toast = Toast.makeText(context,message,Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    public static void showLong(Context context, CharSequence message) {
        if (!isShow) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(context,message,Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    public static void showLong(Context context, int message) {
        if (!isShow) {
            return;
        }
        // Same empty-resource check as the short int overload, but with LENGTH_LONG.
        if (!TextUtils.isEmpty(context.getString(message))) {
            Toast toast = Toast.makeText(context,message,Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * The duration goes to makeText unchanged, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void show(Context context, CharSequence message, int duration) {
        if (!isShow) {
            return;
        }

        if (!TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(context,message,duration);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    public static void show(Context context, int message, int duration) {
        if (!isShow) {
            return;
        }

        if (!TextUtils.isEmpty(context.getString(message))) {
            Toast toast = Toast.makeText(context,message,duration);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }



}
