/*
 * Hosts the index, new home and experience hall fragments in a bare FragmentActivity and checks
 * what they show from v20/index and v20/tiyanguan, where the VIP button leads, and that failed or
 * refused answers still end the loading dialog and the pull-to-refresh spinner. open and
 * endsItsSpinners store the activity they build in host, which close destroys after every test, so
 * every test has to create one. PATHS.put returns the previous handler, and each swap keeps that
 * handler and puts it back in finally.
 */
package com.lannelix.liangchenbufu.fragment;

import static com.lannelix.liangchenbufu.fragment.TabsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.ScreensJToNTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import xrecyclerview.XRecyclerView;

/** The index, new home and experience-hall fragments (no tab hosts them) show the stand-in's v20/index and v20/tiyanguan. */
@Config(qualifiers = "h2000dp")
public class IndexFragmentsTest extends BackendTest {
    private ActivityController<FragmentActivity> host;

    /** Hosts the fragment in a plain activity and idles until the answer puts text on screen (bounded). */
    private View open(Fragment f, String text) throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its views and its first request exist
        // before polling starts.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View root = host.get().getWindow().getDecorView();
        // Does not fail on timeout; callers assert on what is shown.
        for (int i = 0; i < 500 && !shows(root, text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return root;
    }

    @After
    public void close() {
        host.destroy();
    }

    @Test
    public void indexShowsItsSectionsAndGoods() throws Exception {
        View root = open(new IndexFragment(), "红人精选");
        assertTrue(shows(root, "蘑菇街精选"));
        assertTrue(shows(root, "邀请人：小满"));
        assertTrue(shows(root, "¥39.90"));
        assertTrue(shows(root, "返3.50"));
        // These prices must be drawn with a real size, not merely present in the tree, so they are
        // awaited with until; the 2000dp-high screen from the class config lets rows that far down
        // be laid out.
        ScreensJToNTest.until(() -> HomeFragmentTest.drawn(root, "¥25.80") && HomeFragmentTest.drawn(root, "¥68.00"));
    }

    @Test
    public void indexVipButtonOpensTheVipPageWhenLoggedIn() throws Exception {
        com.lannelix.liangchenbufu.util.SPUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "islogin", true);
        View root = open(new IndexFragment(), "红人精选");
        View vip = root.findViewById(R.id.iv_left_vip);
        // Checks that the button is actually drawn before clicking, since performClick fires its
        // listener even on a hidden view.
        assertTrue(vip.isShown() && vip.getWidth() > 0 && vip.getHeight() > 0);
        vip.performClick();
        android.content.Intent next = shadowOf(host.get()).getNextStartedActivity();
        // Compares against null when nothing was started, so a failure names the expected class
        // instead of throwing.
        assertEquals(com.lannelix.liangchenbufu.activity.VipWebViewActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertEquals("http://m.example/vip/home", next.getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    @Test
    public void newHomeShowsTheInviterAndUnreadCount() throws Exception {
        View root = open(new NewHomeFragment(), "邀请人：小满");
        assertEquals("3", ((TextView) root.findViewById(R.id.tv_msg_num)).getText().toString());
    }

    @Test
    public void newHomeThatFailsToLoadClosesItsLoadingDialog() throws Exception {
        // A handler that answers null is the failed load in this test, and the previous handler is
        // kept for the finally block.
        java.util.function.Function<backend.BackendServer.Req, Object> index = backend.BackendServer.PATHS.put("v20/index", r -> null);
        try {
            NewHomeFragment f = new NewHomeFragment();
            host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            // The loading dialog is the fragment's private dialog field, read by reflection
            // because the fragment does not expose it.
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = ReflectionHelpers.getField(f, "dialog");
            // Polls while the dialog shows, then requires that it is closed.
            for (int i = 0; i < 500 && loading.dialog().isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            assertFalse(loading.dialog().isShowing());
        } finally {
            backend.BackendServer.PATHS.put("v20/index", index);
        }
    }

    @Test
    public void experienceHallShowsItsSectionsAndGoods() throws Exception {
        View root = open(new NewTYGFragment(), "纯棉四件套");
        assertTrue(shows(root, "本周爆款"));
        assertTrue(shows(root, "羊毛围巾"));
        assertTrue(shows(root, "冬季棉拖"));
    }

    @Test
    public void experienceHallThatIsRefusedEndsItsLoadingAndRefresh() throws Exception {
        // A refused answer: valid JSON with status 500 and a reason.
        endsItsSpinners(new NewTYGFragment(), "v20/tiyanguan", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
    }

    @Test
    public void experienceHallThatFailsEndsItsLoadingAndRefresh() throws Exception {
        endsItsSpinners(new NewTYGFragment(), "v20/tiyanguan", r -> null);
    }

    @Test
    public void newHomeThatIsRefusedEndsItsRefresh() throws Exception {
        endsItsSpinners(new NewHomeFragment(), "v20/index", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
    }

    @Test
    public void newHomeThatFailsEndsItsRefresh() throws Exception {
        // A body that is not JSON at all.
        endsItsSpinners(new NewHomeFragment(), "v20/index", r -> "<html>502 Bad Gateway</html>");
    }

    /** Opens f while its path answers as given, then pulls its list down: the loading and the refresh both end. */
    private void endsItsSpinners(Fragment f, String path, java.util.function.Function<backend.BackendServer.Req, Object> answer) throws Exception {
        // Swaps in the given answer for path and keeps the real handler to restore.
        java.util.function.Function<backend.BackendServer.Req, Object> real = backend.BackendServer.PATHS.put(path, answer);
        try {
            host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = ReflectionHelpers.getField(f, "dialog");
            ScreensJToNTest.until(() -> !loading.dialog().isShowing());
            XRecyclerView list = host.get().findViewById(R.id.recyclerview);
            View spinner = ReflectionHelpers.getField(list, "mRefreshHeader");
            // A touch down at y 0, a move to 600 and an up at 600, all at x 100, drag the list
            // down far enough to open the refresh header, so a header that shows right after the
            // up means a refresh has started.
            for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_UP, 600}})
                list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
            assertTrue(spinner.isShown());
            // The failed or refused answer must hide the header again, or until times out.
            ScreensJToNTest.until(() -> !spinner.isShown());
        } finally {
            backend.BackendServer.PATHS.put(path, real);
        }
    }

    @Test
    public void experienceHallOpensItsHotGoodsAfterARefusedRefresh() throws Exception {
        View root = open(new NewTYGFragment(), "纯棉四件套");
        XRecyclerView list = root.findViewById(R.id.recyclerview);
        java.util.function.Function<backend.BackendServer.Req, Object> real = backend.BackendServer.PATHS.put("v20/tiyanguan", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
        try {
            ((XRecyclerView.LoadingListener) ReflectionHelpers.getField(list, "mLoadingListener")).onRefresh();
            ScreensJToNTest.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.BackendServer.PATHS.put("v20/tiyanguan", real);
        }
        // The tap comes after the refused refresh, and the started activity must still carry the
        // section title from the first load.
        root.findViewById(R.id.tv_baokuan_more).performClick();
        assertEquals("本周爆款", shadowOf(host.get()).getNextStartedActivity().getStringExtra("com.lannelix.title"));
    }

    @Test
    public void experienceHallLoadsNoPageAfterItsLast() throws Exception {
        View root = open(new NewTYGFragment(), "纯棉四件套");
        XRecyclerView list = root.findViewById(R.id.recyclerview);
        ((XRecyclerView.LoadingListener) ReflectionHelpers.getField(list, "mLoadingListener")).onLoadMore();
        assertEquals(host.get().getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
    }
}
