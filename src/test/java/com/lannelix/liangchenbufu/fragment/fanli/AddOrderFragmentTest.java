/*
 * Hosts AddOrderFragment in a bare FragmentActivity, submits order numbers through its form and
 * reads each result from the toast that follows. submit resets ShadowToast before the click, so
 * its wait stops only on the toast from that click. The one test expects the second submit of the
 * same number to be refused, so its three calls must run in this order.
 */
package com.lannelix.liangchenbufu.fragment.fanli;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rebate screen's order page: an order number is claimed through the stand-in once. */
public class AddOrderFragmentTest extends BackendTest {

    private String submit(FragmentActivity host, String order) throws InterruptedException {
        ((EditText) host.findViewById(R.id.et_order)).setText(order);
        // Without this reset the previous submit's toast would end the loop at once, and its text
        // would be returned again.
        ShadowToast.reset();
        host.findViewById(R.id.tv_submit).performClick();
        // Up to 500 rounds of 20 ms looper time plus a 10 ms sleep; if no toast comes, null is
        // returned.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void orderIsClaimedOnce() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AddOrderFragment()).commitNow();
        // The spaces around the number are expected to be trimmed, and a successful submit clears
        // the field.
        assertEquals("订单2026121601已提交，等待返利", submit(host, " 2026121601 "));
        assertEquals("", ((EditText) host.findViewById(R.id.et_order)).getText().toString());
        // A repeat of the same number is refused, and the text stays in the field.
        assertEquals("订单2026121601已被提交过", submit(host, "2026121601"));
        assertEquals("2026121601", ((EditText) host.findViewById(R.id.et_order)).getText().toString());
        // Input made only of spaces counts as empty.
        assertEquals("订单号不能为空", submit(host, "  "));
    }
}
