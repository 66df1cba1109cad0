/*
 * Opens SaleOrdersActivity against the test backend and reads what each fragment of its pager
 * shows. Each fragment's view is measured and laid out by hand so its RecyclerView creates rows.
 * All TextView texts are then gathered into one string and matched. The lists load asynchronously,
 * so page() sleeps and idles the main looper until an expected order shows up. The last two tests
 * replace the list handler in BackendServer.PATHS to answer with errors, and put the saved handler
 * back in finally.
 */
package com.lannelix.liangchenbufu.vipmodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.vipmodule.activity.SaleOrdersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

public class SaleOrdersActivityTest extends BackendTest {
    /**
     * Backend path of the order list; the last two tests replace its handler under this key.
     */
    private static final String LIST = "v38/v4/app-show-auth/auth-goods-agent-list";


    /** The texts of the pager's page at index, once its list has come (or after 5 s). */
    private static String page(SaleOrdersActivity a, int index, String expect) throws InterruptedException {
        // If the expected text never appears, the last texts are still returned, so the caller's
        // assertion prints what was shown.
        String texts = "";
        for (int i = 0; i < 100 && !texts.contains(expect); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The page is laid out again each round, since rows that arrived since the last round
            // exist only after a new layout.
            texts = texts(laidOut(a, index));
        }
        return texts;
    }

    /** The pager's page at index, laid out on a phone screen. */
    private static View laidOut(SaleOrdersActivity a, int index) {
        // The fragment at this index is taken from the fragment manager, so the tests rely on its
        // list holding the pager's fragments in tab order.
        View v = a.getSupportFragmentManager().getFragments().get(index).getView();
        // Exact 720 by 1280 sizes force a full layout; without one the RecyclerView attaches no
        // rows and their texts would be missing.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        return v;
    }

    private static String texts(View v) {
        // Each TextView adds its text and a newline, other leaf views add nothing, and groups add
        // their children's texts depth first.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void soldTabListsSalesAndStockTabListsRestocks() throws Exception {
        // setup() creates, starts and resumes the activity, which begins loading the first tab.
        SaleOrdersActivity a = Robolectric.buildActivity(SaleOrdersActivity.class).setup().get();
        String sold = page(a, 0, "S20240002");
        assertTrue(sold, sold.contains("订单号  S20240001") && sold.contains("Tea set") && sold.contains("+ ¥25.00"));
        // Restock orders must not appear in the sold list.
        assertFalse(sold, sold.contains("R20240001"));

        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Switching the pager brings the second fragment's list in; page() then waits for its
        // restock order.
        String restocked = page(a, 1, "R20240001");
        assertTrue(restocked, restocked.contains("- ¥200.00") && restocked.contains("进货时间: 2024-04-20 09:15"));
        assertFalse(restocked, restocked.contains("S20240001"));
    }

    @Test
    public void stockTabShowsMissingAndRemainingPieces() throws Exception {
        SaleOrdersActivity a = Robolectric.buildActivity(SaleOrdersActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        String stock = page(a, 2, "Tea set");
        // The stock tab must show the missing and remaining piece counts and the restock price per
        // piece.
        assertTrue(stock, stock.contains("Silk scarf") && stock.contains("缺货件数"));
        assertTrue(stock, stock.contains("剩余件数") && stock.contains("进货价  ¥90.00/件"));
    }

    /** Lets the sold tab's list go at its end, as a finger does to load the next page. */
    private static void loadMore(SaleOrdersActivity a) throws InterruptedException {
        // The short sleep and idle let answers already on their way reach the list before the
        // scroll callback runs.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) laidOut(a, 0).findViewById(R.id.xRecyclerView)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void aRefusedNextPageIsAskedForAgain() throws Exception {
        // CopyOnWriteArrayList lets the request handler append while the test loop reads the size.
        List<String> asked = new CopyOnWriteArrayList<>();
        java.util.function.Function<BackendServer.Req, Object> listed = BackendServer.PATHS.get(LIST);
        BackendServer.PATHS.put(LIST, r -> {
            // Page 1 is served by the normal handler; later pages are recorded and answered here.
            if ("1".equals(r.s("page"))) return listed.apply(r);
            asked.add(r.s("page"));
            // Worked case: the first later ask gets status 500 with reason busy. The second, the
            // retry of page 2, gets one more sale order, and any further page gets an empty data
            // array.
            return JSON.parse(asked.size() == 1 ? "{\"status\":500,\"reason\":\"busy\"}" : "{\"status\":200,\"reason\":\"\",\"data\":["
                    + ("2".equals(r.s("page")) ? "{\"type\":2,\"ordernum\":\"S20240003\",\"name\":\"Fan\",\"pay\":\"9.00\",\"num\":\"1\",\"money\":\"9.00\"}" : "") + "]}");
        });
        try {
            SaleOrdersActivity a = Robolectric.buildActivity(SaleOrdersActivity.class).setup().get();
            page(a, 0, "S20240002");
            // loadMore is repeated, for at most 100 rounds, until the server has seen two asks:
            // the refused one and its retry.
            for (int i = 0; i < 100 && asked.size() < 2; i++) loadMore(a); // the first try is refused
            String sold = page(a, 0, "S20240003");
            View row = find(laidOut(a, 0), "订单号  S20240003");
            // The new row must be shown with a real height, and the first page's orders must still
            // be listed, so the next page is added below them.
            assertTrue(sold, row != null && row.isShown() && row.getHeight() > 0 && sold.contains("S20240001"));
        } finally {
            BackendServer.PATHS.put(LIST, listed);
        }
    }

    @Test
    public void refusedRequestLeavesTheListEmpty() throws Exception {
        JSONObject refused = new JSONObject();
        refused.put("status", 500);
        refused.put("reason", "busy");
        // PATHS.put returns the handler it replaces, which is kept so finally can put it back.
        java.util.function.Function<BackendServer.Req, Object> listed = BackendServer.PATHS.put(LIST, r -> refused);
        try {
            SaleOrdersActivity a = Robolectric.buildActivity(SaleOrdersActivity.class).setup().get();
            // No sale order number may appear; since none ever does, page() waits its full 5 s
            // first.
            assertFalse(page(a, 0, "S2024").contains("S2024"));
        } finally {
            BackendServer.PATHS.put(LIST, listed);
        }
    }
}
