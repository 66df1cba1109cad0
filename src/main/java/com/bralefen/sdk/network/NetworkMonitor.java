/*
 * Keeps one receiver for connectivity broadcasts and passes each change to its listeners as a type
 * code. It registers through the application context of the first Context listener added while
 * none is held, and unregisters when the last listener is removed.
 */
package com.bralefen.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity while any listener is registered and tells each listener the new type.
 */
public class NetworkMonitor extends BroadcastReceiver {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final List<NetworkChangeListener> listeners = new ArrayList<>();
    private Context context;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void addNetworkChangeListener(NetworkChangeListener listener) {
        // A listener that is not a Context never starts the receiver; later listeners reuse the
        // one registration.
        if (context == null && listener instanceof Context) {
            context = ((Context) listener).getApplicationContext();
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Adding the same listener twice keeps one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeNetworkChangeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Example: no active network or not connected gives 0, Wi-Fi gives 4, any other connected
        // type gives 3.
        int type = info == null || !info.isConnected() ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 4 : 3;
        // Iterates a copy so a listener may remove itself inside onNetworkChange without breaking
        // the loop.
        for (NetworkChangeListener l : new ArrayList<>(listeners)) {
            l.onNetworkChange(type);
        }
    }
}
