package com.bralefen.sdk.hjbase.plugin;

import android.app.Activity;

/**
 * The SDK's plugins (the clip recorder): in this app each is built in, so asking for one goes on
 * at once.
 */
public class PluginProxy {
    public static final String RECORD = "record";

    public interface Callback {
        void onCancel();

        void onContinue();
    }

    public static void load(Activity activity, String plugin, Callback callback) {
        callback.onContinue();
    }
}
