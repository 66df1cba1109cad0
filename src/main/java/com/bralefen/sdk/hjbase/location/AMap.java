/*
 * Each start call runs one background lookup. On success it writes the city into Location's shared
 * field before posting onChange, so the listener reads the new city.
 */
package com.bralefen.sdk.hjbase.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * Looks up the city of given coordinates (the system geocoder, off the main thread), keeps it in
 * Location and tells the listener on the main thread.
 */
public class AMap {
    private final ILocationChange listener;

    public AMap(ILocationChange listener) {
        this.listener = listener;
    }

    public void start(final double latitude, final double longitude) {
        final Context context = AppConfig.getAppContext();
        // Without a context from AppConfig or a geocoder on the device, nothing is looked up and
        // the listener is never called.
        if (context == null || !Geocoder.isPresent()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for at most one address, with place names in Chinese.
                    List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
                    // An address without a city leaves Location unchanged and the listener silent.
                    if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
                        Location.city = found.get(0).getLocality();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onChange();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Lookup errors are only logged; the listener is not told.
                    LogUtils.e("AMap", "geocode failed ", e);
                }
            }
        }).start();
    }
}
