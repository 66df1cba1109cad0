/*
 * Opens the vip tab of MainActivity and the vip zone screens against the test backend, signed in
 * through SPUtil before each test. Each screen is built from an intent through open(), which keeps
 * its controller so close() can tear it down afterwards. Tests wait with waitFor, which advances
 * the main looper's clock and sleeps, until the expected text, popup or dialog appears, then read
 * the texts of the laid-out window. Tests that change BackendServer.PATHS or STATE restore them in
 * finally, and close() resets the static BaseApplication.isShow, so state does not pass into the
 * next test.
 */
package com.lannelix.liangchenbufu.vipmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.alibaba.fastjson.JSON;
import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.eventMessage.MainTabEvent;
import com.lannelix.liangchenbufu.manager.CustomizationManager;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.activity.CrownUpgradeActivity;
import com.lannelix.liangchenbufu.vipmodule.activity.ShopperStockActivity;
import com.lannelix.liangchenbufu.vipmodule.activity.ShoppingCarActivity;
import com.lannelix.liangchenbufu.vipmodule.activity.ShoppingCarOrderActivity;
import com.lannelix.liangchenbufu.vipmodule.activity.VipGoodsDetailActivity;
import com.lannelix.liangchenbufu.vipmodule.activity.VipFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The vip tab and the zone's screens, opened as their callers open them, signed in as a fan (level "0"). */
public class VipScreensTest extends BackendTest {
    /**
     * Controllers of every activity a test opened, in opening order; close() tears down each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws InterruptedException {
        // User id 10001 also names the per-user backend entries, such as the "address10001"
        // address some tests add.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 10001);
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        // Tests for other roles or a signed-out user overwrite auth or islogin before opening
        // their screen.
        SPUtil.put(RuntimeEnvironment.getApplication(), "auth", "0");
        BackendServer.STATE.put("nickname", "Lin");
        Thread.sleep(1000); // a pay tap within a second of the last one counts as a double tap
    }

    @After
    public void close() {
        // A RuntimeException while tearing one controller down is ignored, for example for an
        // activity that has already finished, so the remaining controllers still close.
        for (ActivityController<?> c : opened) try { c.pause().stop().destroy(); } catch (RuntimeException gone) { }
        // isShow is static and one test sets it true, so it is reset here for the next test.
        BaseApplication.isShow = false;
    }

    /**
     * Extras come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    private <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return open(c, i);
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        // setClass changes the caller's own intent, so an intent taken from another screen's
        // started activity can be opened directly.
        ActivityController<T> controller = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Idles the main looper until done holds, at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each advancing the looper's clock by 20 ms and sleeping 20 ms for
        // background threads. Unlike the version in ServicesTest it does not assert, so callers
        // check the result themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The texts the view shows, laid out on a long phone screen (lists show all their rows). */
    private static String texts(View v) {
        // Only the root is measured, at 720 by 8000, so a long list lays out all its rows; the
        // children are then walked without being measured again.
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
        // The window is laid out and read again on each poll, so rows that arrive late are
        // counted.
        waitFor(() -> texts(a.getWindow().getDecorView()).contains(expect));
        return texts(a.getWindow().getDecorView());
    }

    private static String toast() {
        // Idling first lets a toast posted to the main looper be shown before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The retry popup that an unpaid order brings up. */
    private static PopupWindow retryPopup() throws InterruptedException {
        // The application shadow tracks popup windows shown from any activity; this waits until
        // one exists.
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
        // Posting MainTabEvent(2) on the default EventBus switches the main screen to the vip tab,
        // which then loads its data.
        EventBus.getDefault().post(new MainTabEvent(2));
        shown(c.get(), expect);
        return c.get();
    }

    @Test
    public void vipTabShowsTheFanPageOfTheSignedInUser() throws Exception {
        String s = texts(vipTab("Crown tea gift box").getWindow().getDecorView());
        // The fan page must show the registration time and the zone goods.
        assertTrue(s, s.contains("注册时间: 2024-03-01") && s.contains("Crown tea gift box"));
    }

    @Test
    public void vipTabOfAShopOwnerCountsRestocksAndOpensTheRestock() throws Exception {
        // auth "2" is the shop owner level, for which the vip tab shows the restock count and an
        // expiry time.
        SPUtil.put(RuntimeEnvironment.getApplication(), "auth", "2");
        MainActivity m = vipTab("有1款商品需补货，去补货");
        assertTrue(texts(m.getWindow().getDecorView()).contains("到期时间: 2025-06-30"));
        m.findViewById(R.id.go_shop_goods).performClick();
        // The restock link must start ShopperStockActivity.
        assertEquals(ShopperStockActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipTabSignedOutOpensTheLogin() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", false);
        MainActivity m = vipTab("登录查看会员权益");
        m.findViewById(R.id.vip_unlogin_bt).performClick();
        // Signed out, the vip tab shows a login prompt whose button must start LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipTabSignedOutShowsTheFloatAd() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", false);
        // The float-window answer turns the ad on with an h5 entry linking to about:blank, so
        // nothing real is loaded; PATHS.put returns null if no handler was there before.
        java.util.function.Function<BackendServer.Req, Object> floats = BackendServer.PATHS.put("v38/floatWindows", r -> "{\"status\":200,\"data\":"
                + "{\"floatWindowFlag\":\"1\",\"floatWindow\":{\"type\":\"h5\",\"title\":\"Summer sale\",\"thumb\":\"\",\"linkurl\":\"about:blank\"}}}");
        try {
            MainActivity m = vipTab("登录查看会员权益");
            View ad = m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VipFragment)
                    .findFirst().get().getView().findViewById(R.id.adv_rl);
            // The ad counts as shown only once it is visible and laid out with a width.
            waitFor(() -> ad.isShown() && ad.getWidth() > 0);
            assertTrue(ad.isShown() && ad.getWidth() > 0 && ad.getHeight() > 0);
        } finally {
            // With no handler before, the path is removed rather than mapped to null.
            if (floats == null) BackendServer.PATHS.remove("v38/floatWindows"); else BackendServer.PATHS.put("v38/floatWindows", floats);
        }
    }

    @Test
    public void crownUpgradeUnpaidOffersARetry() throws Exception {
        // the crown member page's bean, as the vip tab got it, goes to the upgrade screen
        VipBean crown = (VipBean) await(r -> CustomizationManager.getInstance().viplevelData(r, "{\"userid\":\"10001\"}")).next;
        CrownUpgradeActivity a = open(CrownUpgradeActivity.class, new Intent().putExtra("huangguanbean", crown).putExtra("updataLevel", true));
        // The page must show 1234 and the condition for opening a shop, both taken from the bean.
        assertTrue(shown(a, "1234").contains("Sell 1980 yuan of zone goods to open a shop"));
        // The first buy tap comes before the agreement box is checked, so only the agreement toast
        // appears.
        a.findViewById(R.id.ll_bottom_buy).performClick();
        assertEquals("请阅读并同意相关协议", toast());
        a.findViewById(R.id.hrz_agree_checkbutton).performClick();
        // With the box checked, the buy goes on to payment, which ends unpaid and brings up the
        // retry popup.
        a.findViewById(R.id.ll_bottom_buy).performClick();
        assertTrue(retryPopup().isShowing());
    }

    @Test
    public void goodsDetailShowsTheGoodAndARefusedOrderOffersARetry() throws Exception {
        // The address is saved under "address10001", the key for the signed-in user, so the detail
        // screen has one to fetch before ordering.
        BackendServer.STATE.put("address10001", JSON.parse("{\"name\":\"Lin\",\"address\":\"Hangzhou West Lake Rd 1\"}"));
        // Order creation answers status 400 with a reason; PATHS.put returns the old handler for
        // the finally block.
        java.util.function.Function<BackendServer.Req, Object> order = BackendServer.PATHS.put("v40/auth198Pay", r -> "{\"status\":400,\"reason\":\"订单创建失败\"}");
        try {
            VipGoodsDetailActivity a = open(VipGoodsDetailActivity.class, "goodsdetailparam", "701", "Refer", "会员页商品点击");
            // The market price line shows that the good's detail has loaded.
            String s = shown(a, "市场价 ¥298.00");
            assertTrue(s, s.contains("Ships in 48 hours"));
            java.lang.reflect.Field address = VipGoodsDetailActivity.class.getDeclaredField("result"); // the address, a separate answer
            address.setAccessible(true);
            // The test waits until the private field result is filled before submitting.
            waitFor(() -> { try { return address.get(a) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
            a.submitListener(1);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof HrzCommonFailDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The server's refusal reason is shown as a toast alongside the fail dialog.
            assertEquals("订单创建失败", toast());
        } finally {
            BackendServer.PATHS.put("v40/auth198Pay", order);
            BackendServer.STATE.remove("address10001");
        }
    }

    @Test
    public void shopperStockListsRestocksAndUnpaidOffersARetry() throws Exception {
        ShopperStockActivity a = open(ShopperStockActivity.class, "Refer", "会员页跳转店主进货");
        String s = shown(a, "Wild honey jar");
        assertTrue(s, s.contains("Crown tea gift box"));
        // The agreement box is checked before submit, so the tap places the restock order, which
        // ends unpaid with the retry popup.
        a.findViewById(R.id.hrz_agree_checkbutton).performClick();
        a.findViewById(R.id.submit).performClick();
        assertTrue(retryPopup().isShowing());
    }

    @Test
    public void shopperStockWithoutHotSalesListsTheRestocks() throws Exception {
        String path = "v38/v4/app-show-auth/auth-goods-agent-lack";
        // The lack answer holds only the buhuo list, one good with count 2, and no hot-sales data.
        java.util.function.Function<BackendServer.Req, Object> lack = BackendServer.PATHS.put(path, r -> "{\"status\":200,\"reason\":\"\",\"data\":"
                + "{\"buhuo\":[{\"id\":\"701\",\"name\":\"Crown tea gift box\",\"thumb\":\"\",\"price\":\"120.00\",\"count\":2}]}}");
        try {
            ShopperStockActivity a = open(ShopperStockActivity.class, "Refer", "会员页跳转店主进货");
            // One entry with count 2 gives the summary of one kind and two pieces.
            assertTrue(shown(a, "Crown tea gift box").contains("1款共2件商品"));
            // The first row of the head list must be laid out and visible, not only present.
            View row = ((ViewGroup) a.findViewById(R.id.headRecycler)).getChildAt(0);
            assertTrue(row != null && row.isShown() && row.getWidth() > 0);
        } finally {
            BackendServer.PATHS.put(path, lack);
        }
    }

    @Test
    public void goodsDetailStockAnswerWithoutTipsGoesOnToPay() throws Exception {
        BackendServer.STATE.put("address10001", JSON.parse("{\"name\":\"Lin\",\"address\":\"Hangzhou West Lake Rd 1\"}"));
        String path = "v38/v4/app-show-auth/auth-goods-stock";
        // The stock answer for good 701 has status 1 and stock 5 but no tips field; with it the
        // order must go on to payment and end in the retry popup.
        java.util.function.Function<BackendServer.Req, Object> stock = BackendServer.PATHS.put(path, r -> "{\"status\":200,\"data\":{\"701\":{\"status\":1,\"stock\":5}}}");
        try {
            VipGoodsDetailActivity a = open(VipGoodsDetailActivity.class, "goodsdetailparam", "701", "Refer", "会员页商品点击");
            shown(a, "市场价 ¥298.00");
            java.lang.reflect.Field address = VipGoodsDetailActivity.class.getDeclaredField("result");
            address.setAccessible(true);
            waitFor(() -> { try { return address.get(a) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
            a.submitListener(1);
            assertTrue(retryPopup().isShowing());
        } finally {
            BackendServer.PATHS.put(path, stock);
            BackendServer.STATE.remove("address10001");
        }
    }

    @Test
    public void backFromARecommendedGoodLeavesTheFirstDetailOpen() throws Exception {
        VipGoodsDetailActivity first = open(VipGoodsDetailActivity.class, "goodsdetailparam", "701", "Refer", "会员页商品点击");
        shown(first, "市场价 ¥298.00");
        // A second detail screen for another good, opened the way a recommendation tap opens it.
        VipGoodsDetailActivity second = open(VipGoodsDetailActivity.class, "goodsdetailparam", "703", "Refer", "推荐商品点击");
        shown(second, "市场价 ¥59.00");
        // Only a key-down event is sent; the test expects it alone to finish the second screen
        // while the first stays open.
        second.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void cartChecksStockOrdersAndTheUnpaidOrderOffersARetry() throws Exception {
        List<ShoppingCarEntity> cart = new ArrayList<>();
        cart.add(new ShoppingCarEntity("Crown tea gift box", "198.00", true, 2, "", "1", 999, "701"));
        cart.add(new ShoppingCarEntity("Silk pillow case", "99.00", true, 1, "", "1", 999, "702"));
        // The cart is placed in the static cache under the signed-in user id 10001 before the cart
        // screen opens.
        BaseApplication.lruJsonCacheA.put("10001", (Serializable) cart);
        BaseApplication.isShow = true; // title bars on, as once a titled screen has been seen (ShoppingCarActivity needs its toolbar)
        ShoppingCarActivity car = open(ShoppingCarActivity.class, new Intent());
        // The title must read 购物车(1), and the second good must be listed.
        assertTrue(shown(car, "购物车(1)").contains("Silk pillow case"));
        car.findViewById(R.id.submit).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can take
        // it next.
        waitFor(() -> shadowOf(car).peekNextStartedActivity() != null);
        Intent order = shadowOf(car).getNextStartedActivity();
        // The order number starts with V and the user id 10001, and the started intent carries a
        // list of one good.
        assertTrue(order.getStringExtra("orderNum"), order.getStringExtra("orderNum").startsWith("V10001"));
        assertEquals(1, ((List<?>) order.getSerializableExtra("goodList")).size());

        BackendServer.STATE.put("address10001", JSON.parse("{\"address\":\"Hangzhou\",\"addressdetail\":\"West Lake Rd 1\",\"phonenum\":\"13800000000\",\"name\":\"Lin\"}"));
        try {
            // The started intent is opened as it is; open() sets its class again.
            ShoppingCarOrderActivity a = open(ShoppingCarOrderActivity.class, order);
            shown(a, "West Lake Rd 1");
            a.findViewById(R.id.submit).performClick();
            // Submitting the order ends unpaid and brings up the retry popup.
            assertTrue(retryPopup().isShowing());
        } finally {
            BackendServer.STATE.remove("address10001");
        }
    }

    @Test
    public void restockSignedOutIsRefusedAndListsNothing() throws Exception {
        // User id 0 makes the restock request come from a signed-out user, which the backend
        // refuses.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 0);
        ShopperStockActivity a = open(ShopperStockActivity.class, "Refer", "会员页跳转店主进货");
        // The expected name never comes, so shown() waits its full 10 s before the texts are
        // checked.
        String s = shown(a, "Wild honey jar");
        assertTrue(s, !s.contains("Wild honey jar") && !s.contains("Crown tea gift box"));
    }
}
