/*
 * Drives MainActivity under Robolectric and checks that each bottom tab's first load shows what
 * BackendServer answers. Some tests override an endpoint in BackendServer.PATHS to force an error
 * or empty state. openTab builds the activity, posts a MainTabEvent to pick the tab, then advances
 * the main looper in steps until a check on the window holds; waitFor does the same polling for
 * steps that come later. shows searches the view tree for an exact TextView text. tearDown removes
 * the overridden paths and destroys the activity, so the next test gets BackendServer's default
 * answers.
 */
package com.lannelix.liangchenbufu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.eventMessage.MainTabEvent;

import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Predicate;

import backend.BackendServer;

/** The tabs of MainActivity, each showing what its first load got from the backend stand-in. */
public class TabsTest extends BackendTest {
    /**
     * Kept so tearDown can destroy the activity the test opened; it stays null if a test fails
     * before openTab runs.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Removing the overrides after every test keeps a failing test from leaving its forced
        // answer for later tests; removing a key that is absent does nothing.
        BackendServer.PATHS.remove("v20/videoteacherp");
        BackendServer.PATHS.remove("v38/brandAll");
        if (controller != null) controller.destroy();
    }

    /** Opens the main screen on a tab and waits until the check holds on its window. */
    private MainActivity openTab(int tab, Predicate<MainActivity> until) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The event is posted after setup, so the activity already exists when it arrives; the
        // assertions below check that 3 selects tab_video and 1 selects tab_sort.
        EventBus.getDefault().post(new MainTabEvent(tab));
        // Polls for at most 500 rounds, each moving the paused main looper 20 ms forward and
        // sleeping 10 ms so background request threads can deliver. That caps the wait at about 10
        // s of looper time and 5 s of real sleep, and a timeout is not reported here.
        for (int i = 0; i < 500 && !until.test(controller.get()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Returned even when the check never held, so the caller's assertions report the timeout.
        return controller.get();
    }

    /**
     * Depth-first search in which only a TextView whose whole text equals the string counts, so a
     * prefix or substring does not match. Visibility is not checked, so hidden views also count.
     */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void videoTabListsTheTutorials() throws Exception {
        // Waits for a list title instead of a fixed time, because the list fills only after the
        // response arrives.
        MainActivity main = openTab(3, m -> shows(m.getWindow().getDecorView(), "三分钟学会领券下单"));
        View root = main.getWindow().getDecorView();
        assertTrue(main.findViewById(R.id.tab_video).isSelected());
        assertTrue(shows(root, "三分钟学会领券下单"));
        // The play count must be one TextView whose whole text is this string, since shows
        // compares whole texts.
        assertTrue(shows(root, "播放量：1200"));
    }

    @Test
    public void videoTabShowsThePictureOnStatus400() throws Exception {
        // The handler ignores the request r and always answers status 400 with a reason, so the
        // page should show iv_img and no list entry.
        BackendServer.PATHS.put("v20/videoteacherp", r -> "{\"status\":400,\"reason\":\"H5/closed.png\"}");
        // iv_img can be null before the page is inflated, so it is checked for null before its
        // visibility is read.
        MainActivity main = openTab(3, m -> m.findViewById(R.id.iv_img) != null
                && m.findViewById(R.id.iv_img).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_img).getVisibility());
        assertTrue(!shows(main.getWindow().getDecorView(), "三分钟学会领券下单"));
    }

    @Test
    public void videoTabToastsOnABrokenAnswer() throws Exception {
        // A body that is not JSON takes the parse-failure path, which the test expects to end in
        // this toast.
        BackendServer.PATHS.put("v20/videoteacherp", r -> "<html>");
        // Waits on any toast, because ShadowToast records toasts for the whole app.
        openTab(3, m -> ShadowToast.getLatestToast() != null);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineTabShowsTheAccountThenLogsOut() throws Exception {
        // Both values are stored before the activity is built so the mine page reads them on its
        // first load; the id 10086 is then expected in "用户10086".
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 10086);
        MainActivity main = openTab(4, m -> shows(m.getWindow().getDecorView(), "推荐码"));
        View root = main.getWindow().getDecorView();
        assertTrue(shows(root, "用户10086"));
        assertTrue(shows(root, "皇冠"));
        main.findViewById(R.id.tv_loginout).performClick();
        // The logout click is expected to open a dialog, and its submit button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // One 100 ms idle runs the UI work posted after the confirm, before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The default of true makes this fail if the key were removed instead of set to false.
        assertEquals(false, SPUtil.get(main, "islogin", true));
        assertTrue(shows(root, "请先登录"));
        assertTrue(!shows(root, "推荐码"));
    }

    @Test
    public void mineTabLoggedOutLeadsToLogin() throws Exception {
        // Setting false explicitly makes the page take its logged-out branch.
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", false);
        MainActivity main = openTab(4, m -> m.findViewById(R.id.rl_personal_top) != null);
        assertTrue(shows(main.getWindow().getDecorView(), "请先登录"));
        main.findViewById(R.id.rl_personal_top).performClick();
        // The activity's shadow gives the intent the click started, so the target class can be
        // checked without launching LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortTabFillsItsThreeTabs() throws Exception {
        MainActivity main = openTab(1, m -> shows(m.getWindow().getDecorView(), "天猫大牌"));
        View root = main.getWindow().getDecorView();
        assertTrue(main.findViewById(R.id.tab_sort).isSelected());
        assertTrue(shows(root, "全部品牌"));
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewpager);
        // Each page switch is followed by waitFor on both of that page's texts, because they
        // arrive after the switch.
        pager.setCurrentItem(1);
        waitFor(() -> shows(root, "连衣裙") && shows(root, "女装"));
        assertTrue(shows(root, "女装"));
        pager.setCurrentItem(2);
        waitFor(() -> shows(root, "耐克") && shows(root, "运动户外"));
        assertTrue(shows(root, "运动户外"));
    }

    @Test
    public void sortTabOffersARetryWhenNoBrandsCome() throws Exception {
        // Starts from the normal answer that BackendServer.reply builds and empties only the
        // brands array, so the rest of the reply stays valid.
        BackendServer.PATHS.put("v38/brand", r -> {
            com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) BackendServer.reply(r);
            o.getJSONObject("data").getJSONArray("brands").clear();
            return o;
        });
        // The finally clears this override because tearDown removes only the two other paths.
        try {
            // brandPage stays null until SortFragment holds a SonBrandFragment with a view, so it
            // is checked before nodataLayout is read.
            MainActivity main = openTab(1, m -> brandPage(m) != null && brandPage(m).findViewById(R.id.nodataLayout).getVisibility() == View.VISIBLE);
            ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View retry = brandPage(main).findViewById(R.id.nodataLayout);
            // isShown needs every ancestor to be visible, and a width and height above zero mean
            // the retry view was laid out, not only marked VISIBLE.
            assertTrue(retry.isShown() && retry.getWidth() > 0 && retry.getHeight() > 0);
        } finally {
            BackendServer.PATHS.remove("v38/brand");
        }
    }

    /** The view of the sort tab's brand page, once it has one. */
    private static View brandPage(MainActivity m) {
        // Looks in the activity's fragments for a SortFragment, then in its child fragments for
        // the first SonBrandFragment, and returns that fragment's view.
        for (android.support.v4.app.Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof SortFragment)
                for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments())
                    if (c instanceof SonBrandFragment) return c.getView();
        return null;
    }

    @Test
    public void sortTabOffersARetryWhenTheBrandsFail() throws Exception {
        BackendServer.PATHS.put("v38/brandAll", r -> "{\"status\":400,\"reason\":\"品牌加载失败\"}");
        MainActivity main = openTab(1, m -> ShadowToast.getLatestToast() != null);
        assertEquals("品牌加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nodataLayout).getVisibility());
        // Removed before the retry click so the second request gets the default answer; tearDown's
        // later removal then does nothing.
        BackendServer.PATHS.remove("v38/brandAll");
        main.findViewById(R.id.nodataLayout).performClick();
        waitFor(() -> shows(main.getWindow().getDecorView(), "天猫大牌"));
        assertTrue(shows(main.getWindow().getDecorView(), "天猫大牌"));
    }

    /**
     * The same bounded polling as openTab, for steps after the activity exists; it also returns
     * quietly on timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
