/*
 * Checks that the alliance screen orders its shops by distance from the stored coordinates, and
 * that tapping a row starts the shop detail activity for that shop.
 */
package com.lannelix.liangchenbufu.alliance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.fragment.TabsTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The alliance screen lists the stand-in's shops, nearest the stored location first; a tap opens the shop. */
public class AllianceActivityTest extends BackendTest {

    @Test
    public void listsTheShopsNearestFirst() throws Exception {
        // Contant keeps the location in static fields, so it is set before the activity is built;
        // the expected order depends on these coordinates.
        Contant.latitude = 30.27;
        Contant.longitude = 120.12;
        AllianceActivity activity = Robolectric.buildActivity(AllianceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // Waits for two adapter items and also two laid-out child views, for up to 500 rounds of
        // 20 ms looper time plus a 10 ms sleep. The loop itself does not fail on timeout; the
        // assertions below do.
        for (int i = 0; i < 500 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertTrue(TabsTest.shows(first, "青柠咖啡"));
        assertTrue(TabsTest.shows(second, "老街面馆"));
        assertTrue(TabsTest.shows(second, "满50减5，满100减12"));
        assertTrue(TabsTest.shows(second, "营业时间 09:00-21:00 "));
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // 302 is the id expected for the first, nearest shop, and 0 is the default when the extra
        // is missing.
        assertEquals(302, next.getIntExtra("com.lannelix.shopId", 0));
    }
}
