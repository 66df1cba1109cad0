package com.lannelix.liangchenbufu.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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
}
