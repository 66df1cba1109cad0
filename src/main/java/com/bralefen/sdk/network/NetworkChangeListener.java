package com.bralefen.sdk.network;

/**
 * Told the network type when it changes: 0 none, 4 wifi, 3 mobile.
 */
public interface NetworkChangeListener {
    void onNetworkChange(int type);
}
