/*
 * Hosts ShareFragment in a bare FragmentActivity, opens its 朋友圈 page and follows the share flow: a
 * sign-in first, then the share board, then the result of sharing to WeChat. Two tests replace
 * BaseApplication.iwxapi with a proxy that reports WeChat as installed. After each test, close
 * destroys the host and puts the saved API back.
 */
package com.lannelix.liangchenbufu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The share screen (no tab hosts it): its "朋友圈" page lists the WeChat materials of v33/getWxShareGoods and shares one. */
@Config(qualifiers = "h2000dp")
public class ShareFragmentTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved when the class is constructed, so close can restore the static field after a test has
     * replaced it.
     */
    private final IWXAPI wx = BaseApplication.iwxapi;
    private ActivityController<FragmentActivity> host;

    @After
    public void close() {
        host.destroy();
        BaseApplication.iwxapi = wx;
    }

    /**
     * Unlike ScreensTest.waitFor, this one does not assert at the end; callers check the result
     * themselves.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }


    /**
     * Null-safe, so it can take a lookup that has found nothing yet while a wait is still running.
     */
    static boolean drawn(View v) {
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** Opens the share screen and its "朋友圈" tab, and waits for the materials. */
    private View circlePage() throws InterruptedException {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShareFragment()).commitNow();
        View root = host.get().getWindow().getDecorView();
        find(root, "朋友圈").performClick();
        waitFor(() -> drawn(find(root, "保温杯 500ml 不锈钢")));
        return root;
    }

    /** The share board that the answers of v38/shareQr and v30/goodsShare open. */
    private View shareBoard() throws InterruptedException {
        // The board appears only after the answers arrive, so the wait is for the latest popup to
        // exist and to show.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow board = shadowOf(app).getLatestPopupWindow();
        assertTrue(board.isShowing());
        return board.getContentView();
    }

    @Test
    public void circlePageListsTheMaterialsAndSharesAVideoToWeChat() throws Exception {
        SPUtil.put(app, "islogin", true);
        SPUtil.put(app, "USER_ID", 10001);
        View root = circlePage();
        assertTrue(drawn(find(root, "保温杯 500ml 不锈钢")));
        assertTrue(drawn(find(root, "帆布包 大号")));
        // as on a phone with WeChat installed
        BaseApplication.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? (Object) m.getName().equals("isWXAppInstalled") : null);
        // With the login flags stored above, the share button goes straight to the board rather
        // than to the sign-in screen, as the last test shows.
        find(root, "分享").performClick();
        shareBoard().findViewById(R.id.tv_wxchat).performClick();
        // The wait does not assert, so the toast is checked again afterwards.
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAVideoToAChatLetsGoOfTheScreen() throws Exception {
        SPUtil.put(app, "islogin", true);
        SPUtil.put(app, "USER_ID", 10001);
        View root = circlePage();
        // The proxy returns true only from isWXAppInstalled, false from every other boolean method
        // and null from the rest, so WeChat counts as present while the calls made to it do not
        // succeed.
        BaseApplication.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? (Object) m.getName().equals("isWXAppInstalled") : null);
        find(root, "分享").performClick();
        shareBoard().findViewById(R.id.tv_wxchat).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Once the toast has appeared, no dialog shown during the share may still be showing, so
        // any loading dialog has to have been closed.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void aShareAsksForASignInAndThenForWeChat() throws Exception {
        View root = circlePage();
        find(root, "分享").performClick();
        // Without islogin, the first tap starts LoginActivity; the login flags are then written
        // directly and the tap is repeated.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SPUtil.put(app, "islogin", true);
        SPUtil.put(app, "USER_ID", 10001);
        find(root, "分享").performClick();
        // Here the application's own iwxapi is in place, and the install prompt is asserted
        // without waiting, so it has to come at once from the click.
        shareBoard().findViewById(R.id.tv_wxfriend).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
    }
}
