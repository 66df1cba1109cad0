/*
 * Shows the live SDK's beauty-level popup over a fresh activity, then checks the seek bar it
 * draws, what its listener is told and when it closes. The level goes in as a float and comes back
 * on the bar and in onActionSelected as an integer. With no touch, the popup closes itself after a
 * while, and the test reaches that point by advancing the main looper's clock.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.ui.fair.DiscreteSeekBar;
import com.bralefen.sdk.live.ui.fair.FairPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The live SDK: the host sets the beauty level. */
@RunWith(RobolectricTestRunner.class)
public class LiveFairTest {

    /**
     * An instance field, so JUnit's new instance for each test starts it empty.
     */
    final List<String> told = new ArrayList<>();
    /**
     * Each callback appends one line to told, so the order and arguments of every call can be
     * checked as a single string.
     */
    final FairPopupWindow.FairPopupListener listener = new FairPopupWindow.FairPopupListener() {
        @Override public void onProgressFinished(float p) { told.add("finished " + p); }
        @Override public void onProgressChange(float p) { told.add("change " + p); }
        @Override public void onActionSelected(int index, int progress) { told.add("action " + index + " " + progress); }
    };

    @Test
    public void theLevelShownIsTheOneGivenAndConfirmHandsItBack() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FairPopupWindow popup = new FairPopupWindow();
        // A level of 0.5f shows as progress 500, so the bar counts the level in thousandths.
        popup.show(a, 0.5f, listener);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        DiscreteSeekBar bar = w.getContentView().findViewById(R.id.fairpopup_seekbar);
        assertEquals(500, bar.getProgress());
        w.getContentView().findViewById(R.id.fairpopup_imageright).performClick();
        assertFalse(popup.isShowing());
        // Confirming reports index 1 with the bar's 500 and fires neither progress callback.
        assertEquals("[action 1 500]", told.toString());
    }

    @Test
    public void untouchedThePopupClosesAfterFiveSeconds() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FairPopupWindow popup = new FairPopupWindow();
        popup.show(a, 0.2f, listener);
        // idleFor moves the paused main looper's clock forward and runs whatever falls due; at 4
        // seconds the popup is still up, and 2 more seconds (6 in all) take it past the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(popup.isShowing());
        // Closing on its own tells the listener nothing.
        assertTrue(told.isEmpty());
    }
}
