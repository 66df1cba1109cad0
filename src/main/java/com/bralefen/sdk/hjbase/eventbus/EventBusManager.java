/*
 * Each method goes straight to greenrobot's process-wide default bus, so SDK subscribers share it
 * with any other code that uses it. Check isRegistered before register, since registering one
 * subscriber twice throws.
 */
package com.bralefen.sdk.hjbase.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's event bus (charge results, chat message states).
 */
public class EventBusManager {

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
