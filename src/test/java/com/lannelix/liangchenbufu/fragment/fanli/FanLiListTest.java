/*
 * Puts WaitFanLiFragment and NowFanLiFragment each in its own host activity and checks that each
 * list shows its own item and not the other's. show commits the fragment at once, then polls the
 * looper until the expected text appears, using TabsTest.shows for the search.
 */
package com.lannelix.liangchenbufu.fragment.fanli;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.fragment.TabsTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The rebate order lists: each shows the orders of its own state from the stand-in. */
public class FanLiListTest extends BackendTest {

    private FragmentActivity show(Fragment page, String text) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before polling begins, so its load can start right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Stops once the text is found; on a timeout the host is still returned and the assertions
        // fail.
        for (int i = 0; i < 500 && !TabsTest.shows(host.getWindow().getDecorView(), text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return host;
    }

    @Test
    public void waitingAndPaidOrdersAreApart() throws Exception {
        FragmentActivity waiting = show(new WaitFanLiFragment(), "保温杯");
        assertTrue(TabsTest.shows(waiting.getWindow().getDecorView(), "保温杯"));
        // The absence check runs only after the expected item has loaded, so a list that is still
        // empty cannot pass it.
        assertFalse(TabsTest.shows(waiting.getWindow().getDecorView(), "台灯"));
        FragmentActivity paid = show(new NowFanLiFragment(), "台灯");
        assertTrue(TabsTest.shows(paid.getWindow().getDecorView(), "台灯"));
        assertFalse(TabsTest.shows(paid.getWindow().getDecorView(), "保温杯"));
    }
}
