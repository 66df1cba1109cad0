package com.bralefen.sdk.liveplay.send;

import android.content.Context;

import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.liveplay.R;

/**
 * Lets a message go out only while the phone is online; otherwise says so and sends nothing.
 */
public class SendGuard {

    public interface SendCallback {
        /** The message may go out. */
        void onSendSuccess();
    }

    public static void check(Context context, SendCallback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShort(context, R.string.hj_ui_network_disabled);
            return;
        }
        callback.onSendSuccess();
    }
}
