package com.lannelix.liangchenbufu.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opening screens as their callers do, and waiting for the backend stand-in's answer. */
public abstract class ScreenTestBase extends BackendTest {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static <T extends Activity> T open(Class<T> c, Intent i) {
        ActivityController<T> screen = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /** Sticky events that an earlier test's screens posted (a login's UpdataBuyEvent) are no part of this test. */
    @org.junit.Before
    public void clearStickyEvents() {
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
    }

    /** Screens left open would go on polling into the next test: each is closed as a user leaves it. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : OPENED) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the test itself
            }
        }
        OPENED.clear();
    }

    /** Idles the main looper (requests answer on it) until the condition holds, at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The latest toast, once the screens' posted toasts are shown. */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The address that the web view of the given id loaded last. */
    static String loaded(Activity a, int id) {
        return shadowOf((android.webkit.WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Scrolls the list to its end and lets it go, as a finger does to load the next page. */
    static void loadMore(android.support.v7.widget.RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.onScrollStateChanged(android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Whether the view is drawn: shown, laid out with a size, and inside the window. */
    static boolean drawn(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect());
    }


    /** Taps the view under root that shows the given text. */
    static boolean tap(View root, String label) {
        View v = find(root, label);
        return v != null && v.performClick();
    }
}
