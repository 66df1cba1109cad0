/*
 * Drives two screens in Robolectric against the backend's canned answers: the welfare list,
 * checked row by row, and the card share screen, built from a JSON intent extra. Each test builds
 * its activity and then polls with waitFor until the asynchronous answer has reached the views,
 * before it asserts anything.
 */
package com.lannelix.liangchenbufu.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.ShareKdfActivity;
import com.lannelix.liangchenbufu.alliance.activity.WelfareActivity;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The welfare list and the card share screen, on the backend stand-in. */
public class ScreensTest extends BackendTest {
    /**
     * Runs the main looper's queued tasks and then sleeps 25 ms, for at most 200 rounds (about 5
     * seconds of sleep), so answers from other threads get posted and handled. The final assertion
     * fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(RecyclerView list, int row, int id) {
        // Without a window the RecyclerView has no size and no child views, so it is measured and
        // laid out at 1080 by 5000 pixels before a row is read by its child index.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void welfareListsRedPacketsThenCouponsUnderTheirTitles() throws Exception {
        Activity a = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_content);
        // The list has five items, with titles at rows 0 and 3, so row 1 is an entry under the
        // first title and row 4 is an entry under the second.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("店铺红包等你来抢", text(list, 0, R.id.tv_name));
        assertEquals("小林面馆", text(list, 1, R.id.tv_name));
        assertEquals("¥5", text(list, 1, R.id.tv_content));
        assertEquals("附近参与优惠店铺", text(list, 3, R.id.tv_name));
        assertEquals("满50减10", text(list, 4, R.id.tv_content));
    }

    private ShareKdfActivity share(String param) {
        return Robolectric.buildActivity(ShareKdfActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareKdfActivity.class)
                .putExtra("param", param)).setup().get();
    }

    @Test
    public void cardShareTextCarriesTheServersLinkForThisUser() throws Exception {
        // The id is stored before the activity is built, and the share text must end up holding it
        // as userid=555.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 555);
        ShareKdfActivity a = share("{\"title\":\"Gold card\",\"share_money\":\"30\",\"info\":\"No annual fee\",\"click_url\":\"https://bank.example/c\"}");
        TextView content = a.findViewById(R.id.shareContent);
        // The text counts as complete only once the server's link for this user is in it, so the
        // wait checks for the user id.
        waitFor(() -> content.getText().toString().contains("userid=555"));
        assertTrue(content.getText().toString().startsWith("Gold card\n"));
        assertTrue(content.getText().toString().contains("¥30元"));
        assertEquals("No annual fee", ((TextView) a.findViewById(R.id.info)).getText().toString());
        // The param JSON carries no image, and the card image is expected to be GONE rather than
        // just empty.
        assertEquals(View.GONE, a.findViewById(R.id.cardImage).getVisibility());
    }
}
