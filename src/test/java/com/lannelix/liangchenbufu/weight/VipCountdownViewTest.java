/*
 * Drives VipCountdownView on Robolectric's paused main looper. It sets a time in seconds, advances
 * the clock, and reads the four text views that shown() joins. Over a day the view shows days and
 * hours, and under a day it shows hours and minutes. Under an hour it shows minutes and seconds.
 * The listener fires at zero.
 */
package com.lannelix.liangchenbufu.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VipCountdownViewTest {
    private VipCountdownView view;

    /**
     * Joins the four fields in view order, so one string shows both the values and their unit
     * labels.
     */
    private String shown() {
        int[] ids = {R.id.tv_day, R.id.tv_daytext, R.id.tv_muntaint, R.id.tv_hour_time};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(((TextView) view.findViewById(id)).getText());
        }
        return sb.toString();
    }

    @Test
    public void ticksEachSecondAndTellsTheListenerOnceAtZero() {
        view = new VipCountdownView(RuntimeEnvironment.getApplication());
        // The lambda can only change an effectively final reference, so the count is kept in a
        // one-element array.
        final int[] ended = {0};
        view.setTimeChangListener(() -> ended[0]++);
        view.setTime(125, true);
        // After one second of idling there is one tick, so 125 s becomes 124 s, which is 2 min 4
        // s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2分钟4秒", shown());
        // While running, setTime only replaces the time left.
        view.setTime(90062, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 90062 s less one tick is 90061 s, which is 1 day plus 3661 s, so the view shows 1 day 1
        // hour.
        assertEquals("1天1小时", shown());
        view.setTime(2, true);
        // Five seconds run past the 2 s left. The display stays at zero and the listener is still
        // called only once.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("0分钟0秒", shown());
        assertEquals(1, ended[0]);
    }

    @Test
    public void underADayShowsHoursAndMinutes() {
        // Unlike the first test, the view is attached to a set-up activity, so layout gives it
        // real sizes.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        view = new VipCountdownView(a);
        a.setContentView(view);
        view.setTime(3 * 3600 + 1, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 10801 s less one tick is exactly 3 hours, so the view shows 3 hours 0 minutes.
        assertEquals("3小时0分钟", shown());
        TextView unit = view.findViewById(R.id.tv_daytext);
        assertTrue(unit.isShown() && unit.getWidth() > 0 && unit.getHeight() > 0);
    }
}
