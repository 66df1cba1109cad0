package com.lannelix.liangchenbufu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import backend.BackendServer;
import rx.Subscriber;

/**
 * Shared setup of the tests that talk to the backend stand-in: starts it, and waits for an answer
 * the way a screen gets it (on the main looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** What a request handed to its subscriber. */
    public static class Answer extends Subscriber<Object> {
        public Object next;
        public Throwable error;
        volatile boolean done;

        @Override public void onNext(Object o) { next = o; }
        @Override public void onError(Throwable e) { error = e; done = true; }
        @Override public void onCompleted() { done = true; }
    }

    /** Runs the request with a fresh subscriber and idles the main looper until it is answered. */
    protected static Answer await(Consumer<Subscriber<Object>> request) throws InterruptedException {
        Answer answer = new Answer();
        request.accept(answer);
        for (int i = 0; i < 1000 && !answer.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer;
    }

    /** A finger's tap on the view's centre: the window hands it to whatever lies on top there. */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View window = v.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows the given text, or null. */
    public static View find(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), label);
                if (v != null) return v;
            }
        return null;
    }
}
