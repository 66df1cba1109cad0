/*
 * Turns the system's close-dialogs broadcast into home-key callbacks: startWatch registers the
 * receiver, the receiver reads the reason extra and calls the current listener, and stopWatch
 * unregisters it. Calls must pair, since unregistering a receiver that was never registered
 * throws.
 */
package com.lannelix.liangchenbufu.Listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the home key: the system closes its dialogs with reason "homekey" on a press and
 * "recentapps" on a long press.
 */
public class HomeListener {
    private Context mContext;
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // A broadcast without a reason, or one that arrives before a listener is set, is
            // dropped; any reason other than the two below is ignored as well.
            if (reason == null || mListener == null) {
                return;
            }
            if (reason.equals("homekey")) {
                mListener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                mListener.onHomeLongPressed();
            }
        }
    };

    public HomeListener(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        mContext.unregisterReceiver(mReceiver);
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
