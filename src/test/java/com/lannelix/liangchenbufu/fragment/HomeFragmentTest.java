package com.lannelix.liangchenbufu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.activity.NewVipGoodsDetailActivity;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;

/** The main screen opens on the home tab, which shows the stand-in's home page (v36/discovery). */
public class HomeFragmentTest extends BackendTest {

    @Test
    public void homeTabShowsTheDiscoveryPage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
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
            assertEquals(NewVipGoodsDetailActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            assertEquals("5001", next.getStringExtra("com.lannelix.goodActivity.goodsid"));
        } finally {
            BackendServer.PATHS.remove("v36/discovery");
            controller.destroy();
        }
    }
}
