/*
 * Runs MainActivity in Robolectric and checks the home tab: the discovery page it shows, where a
 * VIP goods tile leads, and what happens when a mall list or page from v32/discovery2 arrives
 * after the user has moved on to another tab. Several tests swap a handler in BackendServer.PATHS
 * to rewrite an answer, or to hold it back on a CountDownLatch until the next tab is drawn. Each
 * swapped handler is restored in finally, so later tests get the usual answers.
 */
package com.lannelix.liangchenbufu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.activity.NewVipGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.ScreensJToNTest;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import backend.BackendServer;

/** The main screen opens on the home tab, which shows the stand-in's home page (v36/discovery). */
public class HomeFragmentTest extends BackendTest {

    @Test
    public void homeTabShowsTheDiscoveryPage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        // Polls for up to 500 rounds, advancing the looper 20 ms and sleeping 10 ms each time,
        // until the home text shows; the assertions below report a timeout.
        for (int i = 0; i < 500 && !TabsTest.shows(root, "新人必看"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(controller.get().findViewById(R.id.tab_home).isSelected());
        assertTrue(TabsTest.shows(root, "新人必看"));
        assertTrue(TabsTest.shows(root, "搜索商品领优惠券"));
        controller.destroy();
    }

    @Test
    public void aVipGoodsTileOpensTheVipGoodsDetail() throws Exception {
        // Takes the usual discovery answer and turns its second activity entry into a
        // VIPgoodsDetail jump with 5001 as the target, which the tap must pass on as the goods id;
        // fluentPut returns the object, so the second put chains onto it.
        BackendServer.PATHS.put("v36/discovery", r -> {
            JSONObject o = JSON.parseObject(String.valueOf(BackendServer.reply(r)));
            o.getJSONObject("data").getJSONArray("activity").getJSONObject(1).fluentPut("jumptype", "VIPgoodsDetail").put("activityUrl", "5001");
            return o;
        });
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            RecyclerView blocks = controller.get().findViewById(R.id.rv_block);
            for (int i = 0; i < 500 && blocks.getChildCount() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            View tile = blocks.getChildAt(1).findViewById(R.id.iv_bg);
            assertTrue(tile.isShown());
            tile.performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Compares against null when nothing was started, so a failure names the expected
            // class instead of throwing a NullPointerException.
            assertEquals(NewVipGoodsDetailActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            assertEquals("5001", next.getStringExtra("com.lannelix.goodActivity.goodsid"));
        } finally {
            // Removing the entry undoes the rewrite for the tests that follow.
            BackendServer.PATHS.remove("v36/discovery");
            controller.destroy();
        }
    }

    /** Whether a TextView under v containing the text is drawn: shown, with a size. */
    static boolean drawn(View v, String text) {
        // Matches with contains. A TextView that holds the text but is not drawn gives false, and
        // the search goes on depth first through the remaining views until it finds a drawn match.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (drawn(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static String cached(String key) {
        // String.valueOf turns a missing entry into the text null, so contains checks on it fail
        // instead of throwing.
        return String.valueOf(BaseApplication.lruJsonCacheA.getAsObject(key));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aMallListAnsweredAfterTheNextTabIsKeptAsItsOwn() throws Exception {
        // Holds each request with mall=2 on the server thread for up to 10 seconds, until the
        // third tab's list is drawn, so that answer arrives after the user has moved on.
        CountDownLatch vipShown = new CountDownLatch(1);
        Function<BackendServer.Req, Object> list = BackendServer.PATHS.get("v32/discovery2");
        BackendServer.PATHS.put("v32/discovery2", r -> {
            if ("2".equals(r.s("mall"))) try { vipShown.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            return list.apply(r);
        });
        // Overwrites both cache keys with the empty string, so only answers from this run can make
        // them contain the goods names.
        BaseApplication.lruJsonCacheA.put("arraylist2", "", 300);
        BaseApplication.lruJsonCacheA.put("arraylist3", "", 300);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            View root = controller.get().getWindow().getDecorView();
            ScreensJToNTest.until(() -> drawn(root, "夏季纯棉短袖T恤"));
            TabLayout tabs = controller.get().findViewById(R.id.tablayout);
            // Passing through tab 1 straight to tab 2 leaves one list request held by the latch
            // while tab 2 loads its own.
            tabs.getTabAt(1).select();
            tabs.getTabAt(2).select();
            ScreensJToNTest.until(() -> drawn(root, "唯品会运动鞋"));
            vipShown.countDown();
            // Waits until the late answer has reached either key, then requires that it went to
            // arraylist2, not into tab 2's key and not onto the screen.
            ScreensJToNTest.until(() -> (cached("arraylist2") + cached("arraylist3")).contains("京东自营蓝牙耳机"));
            assertTrue(cached("arraylist2").contains("京东自营蓝牙耳机"));
            assertTrue(cached("arraylist3").contains("唯品会运动鞋"));
            assertTrue(drawn(root, "唯品会运动鞋"));
            assertFalse(drawn(root, "京东自营蓝牙耳机"));
        } finally {
            // Released again in case a failure came before the countDown above, so that no server
            // thread is left blocked.
            vipShown.countDown();
            BackendServer.PATHS.put("v32/discovery2", list);
            controller.destroy();
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aMallPageAnsweredAfterTheNextTabIsNotAddedToIt() throws Exception {
        CountDownLatch jdShown = new CountDownLatch(1);
        Function<BackendServer.Req, Object> list = BackendServer.PATHS.get("v32/discovery2");
        BackendServer.PATHS.put("v32/discovery2", r -> {
            // Holds each request for page=2 until the next tab's list is drawn, so the second page
            // arrives late.
            if ("2".equals(r.s("page"))) try { jdShown.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            return list.apply(r);
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            View root = controller.get().getWindow().getDecorView();
            ScreensJToNTest.until(() -> drawn(root, "夏季纯棉短袖T恤"));
            // The fragment is the XRecyclerView's loading listener and is read by reflection, so
            // load-more can be triggered without scrolling.
            HomeFragment home = ReflectionHelpers.getField(controller.get().findViewById(R.id.recyclerview), "mLoadingListener");
            home.onLoadMore();
            ((TabLayout) controller.get().findViewById(R.id.tablayout)).getTabAt(1).select();
            ScreensJToNTest.until(() -> drawn(root, "京东自营蓝牙耳机"));
            jdShown.countDown();
            // Stops when the late page shows, or when listMall reads 1; the assertions then
            // require that the page was not added to the tab now on screen.
            ScreensJToNTest.until(() -> drawn(root, "无线充电台灯") || (int) ReflectionHelpers.getField(home, "listMall") == 1);
            assertFalse(drawn(root, "无线充电台灯"));
            assertTrue(drawn(root, "京东自营蓝牙耳机"));
        } finally {
            jdShown.countDown();
            BackendServer.PATHS.put("v32/discovery2", list);
            controller.destroy();
        }
    }
}
