package com.bralefen.sdk.live.support;

import android.app.Activity;

import com.bralefen.sdk.live.stream.LiveStreamController;

/**
 * The live's beauty and face effects. prepare() makes sure they can be used before their dialogs
 * open; the level (0..1) and the face effect chosen are kept for the whole run and handed to the
 * pusher of the live that runs (attach), so a later live starts with them too.
 */
public class BeautySupport {

    /** Told once the effects can be used. */
    public interface PrepareCallback {
        void onPrepared();
    }

    private static LiveStreamController pusher;
    private static float level = 0.5f;
    private static String faceu;

    /** The effects come with the SDK, so they are ready at once while the screen is there. */
    public static void prepare(Activity activity, PrepareCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            callback.onPrepared();
        }
    }

    /** The pusher of the live that runs (null once it is released) gets the effects in use. */
    public static void attach(LiveStreamController controller) {
        pusher = controller;
        if (pusher != null) {
            pusher.setBeautyLevel(level);
            pusher.setFaceu(faceu);
        }
    }

    public static float getLevel() {
        return level;
    }

    public static void setLevel(float value) {
        level = value;
        if (pusher != null) {
            pusher.setBeautyLevel(value);
        }
    }

    public static String getFaceu() {
        return faceu;
    }

    /** The face effect by name; null takes it off. */
    public static void setFaceu(String name) {
        faceu = name;
        if (pusher != null) {
            pusher.setFaceu(name);
        }
    }
}
