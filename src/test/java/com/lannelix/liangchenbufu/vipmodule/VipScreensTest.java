package com.lannelix.liangchenbufu.vipmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.eventMessage.MainTabEvent;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.activity.CrownUpgradeActivity;
import com.lannelix.liangchenbufu.vipmodule.activity.ShopperStockActivity;
import com.lannelix.liangchenbufu.vipmodule.activity.ShoppingCarActivity;
import com.lannelix.liangchenbufu.vipmodule.activity.ShoppingCarOrderActivity;
import com.lannelix.liangchenbufu.vipmodule.activity.VipGoodsDetailActivity;
import com.lannelix.liangchenbufu.vipmodule.activity.VipGoodsListActivity;
import com.lannelix.liangchenbufu.vipmodule.bean.ShoppingCarEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.VipBean;
import com.lannelix.liangchenbufu.vipmodule.dialog.HrzCommonFailDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The vip tab and the zone's screens, opened as their callers open them, signed in as a fan (level "0"). */
public class VipScreensTest extends BackendTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 10001);
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        SPUtil.put(RuntimeEnvironment.getApplication(), "auth", "0");
        BackendServer.STATE.put("nickname", "Lin");
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) try { c.pause().stop().destroy(); } catch (RuntimeException gone) { }
    }

    private <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return open(c, i);
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        ActivityController<T> controller = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Idles the main looper until done holds, at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The texts the view shows, laid out on a long phone screen (lists show all their rows). */
    private static String texts(View v) {
        if (v.getParent() == null || v.getRootView() == v) {
            v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 720, 8000);
        }
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static String shown(Activity a, String expect) throws InterruptedException {
        waitFor(() -> texts(a.getWindow().getDecorView()).contains(expect));
        return texts(a.getWindow().getDecorView());
    }

    /** The retry popup that an unpaid order brings up. */
    private static PopupWindow retryPopup() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void goodsListShowsTheZoneGoodsAndRecommendations() throws Exception {
        VipGoodsListActivity a = open(VipGoodsListActivity.class, "Refer", "皇冠专区商品入口点击");
        String s = shown(a, "Wild honey jar");
        assertTrue(s, s.contains("Crown tea gift box") && s.contains("Silk pillow case") && s.contains("Wild honey jar"));
    }

    private MainActivity vipTab(String expect) throws InterruptedException {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        EventBus.getDefault().post(new MainTabEvent(2));
        shown(c.get(), expect);
        return c.get();
    }

    @Test
    public void vipTabShowsTheFanPageOfTheSignedInUser() throws Exception {
        String s = texts(vipTab("Crown tea gift box").getWindow().getDecorView());
        assertTrue(s, s.contains("注册时间: 2024-03-01") && s.contains("Crown tea gift box"));
    }

    @Test
    public void vipTabSignedOutOpensTheLogin() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", false);
        MainActivity m = vipTab("登录查看会员权益");
        m.findViewById(R.id.vip_unlogin_bt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }
}
