/*
 * Robolectric test of the monthly purchase summary. The month popup picks a month of 2026, and the
 * count, total and list rows for that month are checked. pick opens the popup, steps the year back
 * to 2026 and taps the month, and the test waits for the count to change before asserting.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lannelix.liangchenbufu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class CardallActivityTest extends ScreenTestBase {

    /** Picks a month of 2026 in the month popup, stepping the year there first. */
    private static void pick(CardallActivity a, String month) throws InterruptedException {
        a.findViewById(R.id.tv_time).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicks the left arrow once for each year above 2026, so it clicks twice in 2028 and not
        // at all in 2026.
        for (int y = Calendar.getInstance().get(Calendar.YEAR); y > 2026; y--) pop.findViewById(R.id.iv_left).performClick();
        assertEquals("2026", ((android.widget.TextView) pop.findViewById(R.id.tv_year)).getText().toString());
        ((android.support.v7.widget.RecyclerView) pop.findViewById(R.id.pop_view)).scrollToPosition(Integer.parseInt(month));
        waitFor(() -> find(pop, month + "月") != null);
        tap(pop, month + "月");
    }

    @Test
    public void aPickedMonthShowsItsPurchasesAndTotals() throws Exception {
        CardallActivity a = open(CardallActivity.class, new Intent());
        pick(a, "12");
        // The count reaching 24 shows the December load has arrived.
        waitFor(() -> "24".equals(text(a, R.id.tv_num)));
        assertEquals("2026-12", text(a, R.id.tv_time));
        assertEquals("1200.00", text(a, R.id.tv_money));
        assertNotNull(find(a.findViewById(R.id.xrecyclerview), "2026-12-20 10:00"));
        // A second pick replaces the first month's figures, and waiting on count 3 makes sure the
        // new load has arrived.
        pick(a, "11");
        waitFor(() -> "3".equals(text(a, R.id.tv_num)));
        assertEquals("150.00", text(a, R.id.tv_money));
        assertNotNull(find(a.findViewById(R.id.xrecyclerview), "2026-11-08 10:00"));
    }
}
