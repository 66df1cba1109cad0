/*
 * Tests the launch ad screen and MainActivity's tabs. Letting the countdown run out and tapping
 * the ad both start MainActivity, and each leaves a different value in the preference under key
 * "1". Main's selected tab changes when a MainTabEvent is posted.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.eventMessage.MainTabEvent;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvActivityTest {

    @Test
    public void countdownGoesOnToMain() {
        AdvActivity adv = Robolectric.buildActivity(AdvActivity.class).setup().get();
        // At 1.5 simulated seconds the label shows the countdown. After three more seconds, 4.5 in
        // all, main has been started and the ad screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(((TextView) adv.findViewById(R.id.adv_text)).getText().toString().endsWith("秒跳过广告"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(adv).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(adv.isFinishing());
        // A countdown that runs out stores "1" under the key "1". A tap on the ad stores "0"
        // instead, as the next test checks.
        assertEquals("1", SPUtil.get(adv, "1", ""));
    }

    @Test
    public void tapOnTheAdGoesOnAtOnce() {
        AdvActivity adv = Robolectric.buildActivity(AdvActivity.class).setup().get();
        adv.findViewById(R.id.adv_icon).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(adv).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", SPUtil.get(adv, "1", ""));
    }

    @Test
    public void mainSwitchesTabOnEvent() {
        // The controller is kept so that the activity can be destroyed at the end of the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        EventBus.getDefault().post(new MainTabEvent(4));
        // The looper is idled so that anything the post queued on the main thread runs before the
        // tabs are checked. Event 4 moves the selection from home to mine.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        assertTrue(!main.findViewById(R.id.tab_home).isSelected());
        controller.destroy();
    }
}
