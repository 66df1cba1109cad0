/*
 * Checks what the app does once it has started. This covers the screen a tapped push opens through
 * MainActivity, the two services main starts, the message news and list refresh on the home tab,
 * and the order of the mall tabs. It also covers the sticky tab copy over the goods list, and the
 * card web page's video saving, its user query and its script bridge. The h2000dp qualifier gives
 * a 2000dp tall window, so more of the home page is laid out at once.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.PushDetailsEntity;
import com.lannelix.liangchenbufu.receiver.PushReceiver;
import com.lannelix.liangchenbufu.service.CheckService;
import com.lannelix.liangchenbufu.service.GetMessageService;
import com.lannelix.liangchenbufu.service.IntentMessage;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

/** What the app's start hands on: a push's screen, the message service, xUtils 3, the home tabs' sticky copy. */
@Config(qualifiers = "h2000dp")
public class AppStartTest extends ScreenTestBase {
    /**
     * Shared by the tests for preferences, the push receiver and the broadcast log.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clear() {
        // Sticky events and the path handlers these tests put would otherwise carry into the next
        // test.
        EventBus.getDefault().removeAllStickyEvents();
        BackendServer.PATHS.remove("v/4001.mp4");
        BackendServer.PATHS.remove("v36/discovery");
    }


    /** The text view under root whose text holds part (a goods title follows its platform's icon), or null. */
    static View holding(View root, String part) {
        // Matches on containment, not on equal text, and returns the first match found depth first
        // in child order. Visibility is not checked, so the tests wrap the result in drawn() where
        // it has to be seen.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = holding(((ViewGroup) root).getChildAt(i), part);
                if (v != null) return v;
            }
        return null;
    }

    @Test
    public void pushTappedWhileClosedOpensItsScreenFromMain() {
        // Each row holds a push key, the activity expected to open, and the extra that must carry
        // the push value, or null where no extra is checked.
        String[][] cases = {{"web", H5WebViewActivity.class.getName(), "com.lannelix.videoDetailActivity.linkurl"},
                {"goodDetail", GoodsDetailActivity.class.getName(), "com.lannelix.goodActivity.goodsid"},
                {"income", ProfitDetailsActivity.class.getName(), null}, {"getFans", MyKehuActivity.class.getName(), null}};
        for (String[] c : cases) {
            PushDetailsEntity push = new PushDetailsEntity();
            push.setKey(c[0]);
            push.setValue("v-" + c[0]);
            push.setData(new PushDetailsEntity.DataBean());
            push.getData().setTitle("t-" + c[0]);
            // The receiver runs before main exists, as it would for a push tapped while the app is
            // closed.
            new PushReceiver().onReceive(app, new Intent().putExtra("pushContent", push));
            ShadowActivity main = shadowOf(open(MainActivity.class, new Intent()));
            main.getNextStartedActivity(); // the permission request, asked last
            // The second activity main starts is the push's screen.
            Intent screen = main.getNextStartedActivity();
            assertEquals(c[1], screen.getComponent().getClassName());
            if (c[2] != null) assertEquals("v-" + c[0], screen.getStringExtra(c[2]));
            if (c[0].equals("web")) assertEquals("t-web", screen.getStringExtra("com.lannelix.webview.name"));
            // Once main has opened the screen, no IntentMessage is left behind.
            assertNull(EventBus.getDefault().getStickyEvent(IntentMessage.class));
        }
    }

    @Test
    public void messageServiceStartedByMainShowsItsNewsOnTheHomeTab() throws Exception {
        SPUtil.put(app, "USER_ID", 4321);
        MainActivity main = open(MainActivity.class, new Intent());
        // Main starts GetMessageService first and CheckService second. Both are read from the
        // started-service queue in that order.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(GetMessageService.class.getName(), service.getComponent().getClassName());
        assertEquals(CheckService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // The service is built from main's own intent. Twenty simulated seconds then give it time
        // to fetch and post the news.
        Robolectric.buildService(GetMessageService.class, service).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        View root = main.getWindow().getDecorView();
        waitFor(() -> drawn(find(root, "用户4321有新消息")));
        assertTrue(drawn(find(root, "用户4321有新消息")));
        // The news text must sit directly inside rl_show, and the banner and search bar must stay
        // drawn beside it.
        assertEquals(main.findViewById(R.id.rl_show), find(root, "用户4321有新消息").getParent());
        assertTrue(drawn(main.findViewById(R.id.convenientBanner)) && drawn(main.findViewById(R.id.rl_search_top)));
    }

    @Test
    public void aChangedHomeListRefreshesTheHomeAndHidesTheNewsButNotTheBanner() throws Exception {
        SPUtil.put(app, "USER_ID", 4322);
        MainActivity main = open(MainActivity.class, new Intent());
        Robolectric.buildService(GetMessageService.class, shadowOf(main).getNextStartedService()).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        View root = main.getWindow().getDecorView();
        waitFor(() -> drawn(find(root, "用户4322有新消息")));
        // The handler replies as the default would, but with the fifth button renamed, so a home
        // page that redraws after the next poll shows the new title.
        BackendServer.PATHS.put("v36/discovery", r -> {
            com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) BackendServer.reply(r);
            o.getJSONObject("data").getJSONArray("buttonslist").getJSONObject(4).put("title", "新品上架");
            return o;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> drawn(find(root, "新品上架")));
        assertTrue(drawn(find(root, "新品上架")));
        // After the refresh the news row is no longer shown, while the banner and search bar still
        // are.
        assertFalse(main.findViewById(R.id.rl_show).isShown());
        assertTrue(drawn(main.findViewById(R.id.convenientBanner)) && drawn(main.findViewById(R.id.rl_search_top)));
    }

    @Test
    public void aHomeOrderOfItsOwnShowsTheMallTabsInThatOrderAndTheFirstMallsGoods() throws Exception {
        BackendServer.PATHS.put("v36/discovery", r -> {
            com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) BackendServer.reply(r);
            // With this order string, the test expects the first tab's title as asserted below and
            // that tab's goods on the home list.
            o.getJSONObject("data").put("order", "2;7;1;4");
            return o;
        });
        MainActivity main = open(MainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        waitFor(() -> drawn(holding(root, "京东自营蓝牙耳机")));
        assertTrue(drawn(holding(root, "京东自营蓝牙耳机")));
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals("京东精选", tabs.getTabAt(0).getText().toString());
        assertTrue(drawn(find(tabs, "拼多多精选")));
    }

    @Test
    public void stickyTabCopyStartsHiddenOverTheListAndShowsOnceItsTabsScrollPast() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        View root = main.getWindow().getDecorView(), copy = main.findViewById(R.id.t2);
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.recyclerview);
        waitFor(() -> holding(root, "夏季纯棉短袖T恤") != null);
        assertFalse(copy.isShown());
        int[] listAt = new int[2], copyAt = new int[2], tabsAt = new int[2];
        list.getLocationOnScreen(listAt);
        copy.getLocationOnScreen(copyAt);
        // The hidden copy lies over the list's top: its top is less than its own height below the
        // list's top.
        assertTrue(copyAt[1] - listAt[1] < copy.getHeight());
        main.findViewById(R.id.tablayout).getLocationOnScreen(tabsAt);
        // Scrolls by the distance from the real tabs down to the copy, so the real tabs reach the
        // copy's place. With tabs at y=900 and the copy at y=200, that is scrollBy(0, 700), after
        // which the copy is drawn.
        list.scrollBy(0, tabsAt[1] - copyAt[1]);
        assertTrue(drawn(copy));
    }

    @Test
    public void videoOfTheCardPageIsSavedToAFile() throws Exception {
        // The body is plain text that the saved file must hold exactly.
        BackendServer.PATHS.put("v/4001.mp4", r -> "mp4 bytes of 4001");
        KDFWebActivity web = open(KDFWebActivity.class, new Intent().putExtra("com.lannelix.webview.name", "卡券")
                .putExtra("com.lannelix.videoDetailActivity.linkurl", Contant.REQUEST_PATH + "H5/kdf.html"));
        WebView page = web.findViewById(R.id.webview);
        // Finishing the app's own page comes before saveVideo, and the bridge is looked up only
        // after it.
        shadowOf(page).getWebViewClient().onPageFinished(page, Contant.REQUEST_PATH + "H5/kdf.html");
        ((KDFWebActivity.JsObject) shadowOf(page).getJavascriptInterface("test")).saveVideo(Contant.REQUEST_PATH + "v/4001.mp4?t=9");
        waitFor(() -> "视频保存成功,请在相册查看!".equals(toast()));
        assertEquals("视频保存成功,请在相册查看!", toast());
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The saved name ends in .mp4 even though the URL carries ?t=9 after it.
        assertTrue(scan.getData().getPath(), scan.getData().getPath().endsWith(".mp4"));
        // The file's bytes equal the body served for the path, so the download wrote the server's
        // reply itself.
        assertEquals("mp4 bytes of 4001", new String(Files.readAllBytes(new File(scan.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void aVideoThatCannotBeSavedWithoutStorageDoesNotLeaveItsProgressOpen() {
        // Storage reported as removed and removable, so that saving cannot go ahead.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageRemovable(android.os.Environment.getExternalStorageDirectory(), true);
        KDFWebActivity web = open(KDFWebActivity.class, new Intent().putExtra("com.lannelix.videoDetailActivity.linkurl", Contant.REQUEST_PATH + "H5/kdf.html"));
        ((KDFWebActivity.JsObject) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("test")).saveVideo(Contant.REQUEST_PATH + "v/4001.mp4");
        // Even with the save refused, the latest dialog must not be left showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCardPageGetsTheUserInOneQuery() {
        SPUtil.put(app, "USER_ID", 4321);
        KDFWebActivity web = open(KDFWebActivity.class, new Intent().putExtra("com.lannelix.videoDetailActivity.linkurl", Contant.REQUEST_PATH + "H5/kdf.html"));
        String url = loaded(web, R.id.webview);
        // The URL must be the page, then a channel parameter whose value holds no ? or &, then
        // unionid equal to the stored user id. Only one ? is allowed, so the user comes in a
        // single query string.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(Contant.REQUEST_PATH + "H5/kdf.html?channel=") + "[^?&]*&unionid=4321"));
    }

    @Test
    public void theCardPagesBridgeIsNotGivenToAnotherSiteItLinksTo() {
        KDFWebActivity web = open(KDFWebActivity.class, new Intent().putExtra("com.lannelix.videoDetailActivity.linkurl", Contant.REQUEST_PATH + "H5/kdf.html"));
        WebView page = web.findViewById(R.id.webview);
        // false lets the WebView load the other site itself. Once that site finishes loading, no
        // "test" interface is registered.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.m.taobao.com/item.htm?id=2001"));
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://h5.m.taobao.com/item.htm?id=2001");
        assertNull(shadowOf(page).getJavascriptInterface("test"));
        // Loading the app's own page again puts the JsObject bridge back.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Contant.REQUEST_PATH + "H5/kdf.html");
        assertTrue(shadowOf(page).getJavascriptInterface("test") instanceof KDFWebActivity.JsObject);
    }

    @Test
    public void tapOnTheStickyTabCopyLoadsThatPlatform() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        TabLayout copy = main.findViewById(R.id.t2);
        // The test waits for all four tabs of the copy and for the first platform's goods before
        // it taps.
        waitFor(() -> copy.getTabCount() == 4 && holding(root, "夏季纯棉短袖T恤") != null);
        ((View) copy.getTabAt(1).view).performClick();
        waitFor(() -> drawn(holding(root, "京东自营蓝牙耳机")));
        assertTrue(drawn(holding(root, "京东自营蓝牙耳机")));
        assertNull(holding(root, "夏季纯棉短袖T恤"));
        // The copy's tap swaps the goods list and also selects the same position in the real
        // tablayout, so the two tab rows stay in step.
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tablayout)).getSelectedTabPosition());
    }
}
