/*
 * Drives the app's web-view, goods, payment and address screens through Robolectric, opening each
 * with the intent extras its callers send and checking what it loads, shows and sends. Screens
 * talk to BackendServer, whose PATHS map of handlers some tests swap for a refusing or blocking
 * one and put back in a finally block. Its STATE map records what a screen stored, under keys
 * built from the user id picked through ScreensEToJTest.user. The helpers shop, page, bridge and
 * opened mirror how a caller opens a goods page, how the WebView engine reports a load, how a
 * page's script calls the JsObject bridge from its own thread, and which link a screen went on to.
 * Several tests loop over screen classes and gather failures by name, so one run names every
 * screen that fell short.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.pppay.DialogPayActivity;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.alibaba.fastjson.JSONObject;
import com.lannelix.liangchenbufu.Bean.Goods;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.fragment.AuthWebFragment;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/** Group web's screens, opened as their callers open them, against the backend stand-in. */
public class ScreensWebTest extends ScreenTestBase {

    /** A goods page as its callers open it (the menu's flag and title), logged in as the given user. */
    static Activity shop(Class<? extends Activity> c, String link, int user) {
        // The id becomes the signed-in user; tests later look up backend records under keys built
        // from it, as wx:8101 for user 8101.
        ScreensEToJTest.user(user);
        // Set before open so the logged-in flag is already in the shared settings when the screen
        // starts.
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        // IsActivity true and the name extra are the menu's flag and title; the page link goes in
        // the linkurl extra, which tests expect the web view to load first.
        return open(c, new Intent().putExtra("IsActivity", true).putExtra("com.lannelix.webview.name", "好物")
                .putExtra("com.lannelix.videoDetailActivity.linkurl", link));
    }

    /** The web view's client told that the page at url starts (or, finished, ends) loading, as the engine tells it. */
    static void page(Activity a, int id, String url, boolean finished) {
        WebView web = a.findViewById(id);
        // onPageStarted gets a null favicon, as when the page has no icon.
        if (finished) shadowOf(web).getWebViewClient().onPageFinished(web, url);
        else shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    static boolean gone(Activity a, int id) {
        // Only GONE counts; an INVISIBLE view still takes its space and makes this false.
        return a.findViewById(id).getVisibility() == View.GONE;
    }

    @Test
    public void webPagesLoadTheirLinkUnderTheirTitle() {
        // The DETAITYPE value picks the title, so the model type is expected to show its own fixed
        // title, not a passed one.
        Activity web = open(WebActivity.class, new Intent().putExtra("com.lannelix.intent.DETAURL", "https://h5.example/model")
                .putExtra("com.lannelix.intent.DETAITYPE", "model"));
        assertEquals("https://h5.example/model", loaded(web, R.id.xwebView));
        assertEquals("成为模特", text(web, R.id.tv_title));
        // RemotePDFActivity takes plain title and url keys rather than the namespaced keys the
        // other screens use.
        Activity pdf = open(RemotePDFActivity.class, new Intent().putExtra("title", "服务协议").putExtra("url", "https://h5.example/a.pdf"));
        assertEquals("https://h5.example/a.pdf", loaded(pdf, R.id.webview));
        assertEquals("服务协议", text(pdf, R.id.txt_name));
        Activity coupons = open(MgjQuanWebActivity.class, new Intent().putExtra("com.lannelix.webview.name", "优惠券专区")
                .putExtra("com.lannelix.videoDetailActivity.linkurl", "https://h5.example/mgj"));
        assertEquals("https://h5.example/mgj", loaded(coupons, R.id.webview));
        // ImageActivity loads its link into iv_img, so the link is checked on that view rather
        // than on a web view.
        Activity img = open(ImageActivity.class, new Intent().putExtra("com.lannelix.intent.id", "教程")
                .putExtra("com.lannelix.searchtaobaoActivity.linkurl", "https://h5.example/img"));
        assertEquals("https://h5.example/img", loaded(img, R.id.iv_img));
        assertEquals("教程", text(img, R.id.tv_titlebar));
        // The price extra is a string and is set into the tv_price sentence as given, after the
        // currency sign.
        Activity qr = open(QrWebViewActivity.class, new Intent().putExtra("com.lannelix.qrwebviewactivity.price", "99")
                .putExtra("com.lannelix.videoDetailActivity.linkurl", "https://h5.example/qr"));
        assertEquals("https://h5.example/qr", loaded(qr, R.id.webview));
        assertEquals("从红人装体验馆线下交易，只需¥99", text(qr, R.id.tv_price));
        // uploadtype is an int here; the value 3 picks the fixed title checked below, with no
        // title extra passed.
        Activity wx = open(WXWebViewActivity.class, new Intent().putExtra("com.lannelix.uploadtype", 3)
                .putExtra("com.lannelix.searchtaobaoActivity.linkurl", "https://h5.example/faq"));
        assertEquals("https://h5.example/faq", loaded(wx, R.id.webview));
        assertEquals("常见问题", text(wx, R.id.txt_name));
        Activity brand = open(BrandWebViewActivity.class, new Intent().putExtra("com.lannelix.webview.name", "品牌")
                .putExtra("com.lannelix.videoDetailActivity.linkurl", "https://h5.example/brand"));
        assertEquals("https://h5.example/brand", loaded(brand, R.id.webview));
        assertEquals("品牌", text(brand, R.id.txt_name));
    }

    @Test
    public void resultShowsTheDataLaidOut() {
        // The data extra is raw JSON; the line-break check shows the screen lays it out over
        // several lines instead of echoing it on one.
        Activity a = open(ResultActivity.class, new Intent().putExtra("data", "{\"code\":\"ok\"}"));
        assertTrue(text(a, R.id.tv_result).contains("\"code\""));
        assertTrue(text(a, R.id.tv_result).contains("\n"));
    }

    @Test
    public void wxNumberIsBoundAndTheScreenCloses() throws Exception {
        // User 8101 makes the bound number land under the backend key wx:8101.
        ScreensEToJTest.user(8101);
        Activity a = open(WxCodeActivity.class, new Intent());
        // wx_8101a is a form the screen accepts, unlike the 1x of the next test.
        type(a, R.id.wxCode, "wx_8101a");
        a.findViewById(R.id.tv_share).performClick();
        // Waiting for the screen to finish lets the request's answer arrive before the toast and
        // the stored value are read.
        waitFor(a::isFinishing);
        assertEquals("成功", toast());
        assertEquals("wx_8101a", BackendServer.STATE.get("wx:8101"));
    }

    @Test
    public void wxNumberOfAWrongFormIsNotSent() {
        ScreensEToJTest.user(8102);
        Activity a = open(WxCodeActivity.class, new Intent());
        // 1x is refused on the device: no wait is needed for the toast, and wx:8102 stays empty
        // because nothing was sent.
        type(a, R.id.wxCode, "1x");
        a.findViewById(R.id.tv_share).performClick();
        assertEquals("微信号格式不正确", toast());
        assertEquals(null, BackendServer.STATE.get("wx:8102"));
    }

    @Test
    public void payDialogShowsTheAccountWithoutItsBalance() {
        // The one account's paymentMedium, 9, matches the paymentMedium extra passed below.
        UserPayItemInfo account = new UserPayItemInfo();
        account.paymentMedium = "9";
        ArrayList<UserPayItemInfo> items = new ArrayList<>();
        items.add(account);
        // accBalance 500 is passed, yet the row's tail text checked below must stay empty.
        Activity a = open(DialogPayActivity.class, new Intent().putExtra(WelcomeActivity.KEY_PAY_ITEMS, items)
                .putExtra("accBalance", "500").putExtra("paymentMedium", "9"));
        ListView list = a.findViewById(R.id.ppplugin_pay_list);
        // getView(0, null, list) builds the first row straight from the adapter, without the list
        // laying it out.
        assertEquals("", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bindCard_tail_text)).getText().toString());
        assertEquals("未支付：支付服务不可用", text(a, R.id.ppplugin_pay_status));
    }

    @Test
    public void jdGoodsPageAtATimeAndARowOpensItsLink() throws Exception {
        ScreensEToJTest.user(8103);
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        Activity a = open(JDMoreActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        // Waits for a known price of the first page before counting rows.
        waitFor(() -> find(list, "¥20.90") != null);
        // The first page gives ten price rows.
        assertEquals(10, ScreensEToJTest.rows(list, R.id.tv_price).size());
        // loadMore asks for the next page; twelve rows after it means the second page added two.
        loadMore(list);
        waitFor(() -> list.getAdapter().getItemCount() > 12);
        assertEquals(12, ScreensEToJTest.rows(list, R.id.tv_price).size());
        ((View) find(list, "¥20.90").getParent()).performClick();
        // The row, clicked through the parent of its price text, starts the next screen;
        // getNextStartedActivity takes that intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JDTaoKoulingWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The row's link goes on in the intent.id extra, the same extra the command page below
        // moves on to after its first redirect.
        assertEquals("https://item.jd.com/1001.html", next.getStringExtra("com.lannelix.intent.id"));
    }

    @Test
    public void jdGoodsLoadAgainThePageThatTheServerRefused() throws Exception {
        ScreensEToJTest.user(8103);
        Activity a = open(JDMoreActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> ScreensEToJTest.rows(list, R.id.tv_price).size() == 10);
        // PATHS.put returns the handler it replaces, kept here for restoring; the new handler
        // answers status 500 with a reason the screen toasts.
        java.util.function.Function<BackendServer.Req, Object> more = BackendServer.PATHS.put("jd/discovery15", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
        try {
            loadMore(list);
            // The refusal reaches the user as that reason's toast.
            waitFor(() -> "服务器繁忙".equals(toast()));
        } finally {
            // compute puts back the saved handler, or removes the key when none was saved, since
            // compute drops a mapping whose function returns null.
            BackendServer.PATHS.compute("jd/discovery15", (k, v) -> more);
        }
        // The same next page is asked for again; reaching twelve rows shows the refused page is
        // fetched anew rather than skipped.
        loadMore(list);
        waitFor(() -> ScreensEToJTest.rows(list, R.id.tv_price).size() == 12);
        assertEquals(12, ScreensEToJTest.rows(list, R.id.tv_price).size());
    }

    @Test
    public void jdSelectionShowsItsOwnGoodsUnderItsTitle() throws Exception {
        // The id extra 2 picks the selection; uploadtype here is a string carrying the title.
        Activity a = open(JDJingxuanMoreActivity.class, new Intent().putExtra("com.lannelix.intent.id", "2").putExtra("com.lannelix.uploadtype", "京东精选"));
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> ScreensEToJTest.rows(list, R.id.tv_price).size() > 0);
        // Exact order and count: selection 2 gives these three goods.
        assertEquals(Arrays.asList("¥120.90", "¥121.90", "¥122.90"), ScreensEToJTest.rows(list, R.id.tv_price));
        assertEquals("京东精选", text(a, R.id.tv_title));
    }

    @Test
    public void jdCommandPageGoesOnToTheGoodsAndFollowsItsOrder() throws Exception {
        ScreensEToJTest.user(8104);
        // The linkurl extra is the first page loaded; the intent.id extra holds the goods page to
        // move on to.
        Activity a = open(JDTaoKoulingWebViewActivity.class, new Intent().putExtra("com.lannelix.webview.name", "京东")
                .putExtra("com.lannelix.intent.id", "https://item.jd.com/1001.html").putExtra("com.lannelix.videoDetailActivity.linkurl", "http://union-click.jd.com/jdc?d=JfR9xB"));
        assertEquals("http://union-click.jd.com/jdc?d=JfR9xB", loaded(a, R.id.webview));
        WebView web = a.findViewById(R.id.webview);
        // true means the client took over the redirect, loading the goods page in its place, as
        // the next assert shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://union-click.jd.com/next"));
        assertEquals("https://item.jd.com/1001.html", loaded(a, R.id.webview));
        // The finished load of the goods page makes the screen report the order under jdorder plus
        // the user id.
        page(a, R.id.webview, "https://item.jd.com/1001.html", true);
        // The report comes back asynchronously, so the key is awaited before its value is read.
        waitFor(() -> BackendServer.STATE.containsKey("jdorder:8104"));
        assertEquals("https://item.jd.com/1001.html", BackendServer.STATE.get("jdorder:8104"));
    }

    @Test
    public void goodsPagesShowTheShareRewardOfThePageReached() throws Exception {
        Object[][] shops = {{JDWebViewActivity.class, "https://item.jd.com/1001.html", "分享赚\u00a53.20"},
                {JDDetailWebActivity.class, "https://item.jd.com/1001.html", "分享赚¥3.20"},
                {VipDetailWebActivity.class, "https://m.vip.com/product-3001.html", "分享赚¥4.10"},
                {BrandWebActivity.class, "https://detail.tmall.com/item.htm?id=2001", "分享赚¥6.60"},
                {PddWebActivity.class, "https://mobile.yangkeduo.com/goods.html?goods_id=5001", "分享赚¥2.30"}};
        // Each screen starts on the same home link as user 8105 and is then told a goods page
        // started loading.
        for (Object[] s : shops) {
            @SuppressWarnings("unchecked")
            Activity a = shop((Class<? extends Activity>) s[0], "https://h5.example/home", 8105);
            assertEquals("https://h5.example/home", loaded(a, R.id.webview));
            // The started callback, not the finished one, is enough for these screens to ask for
            // the reward.
            page(a, R.id.webview, (String) s[1], false);
            waitFor(() -> s[2].equals(text(a, R.id.tv_profilep)));
            // The class name is the failure message, telling which screen of the loop failed.
            assertEquals(s[0].toString(), s[2], text(a, R.id.tv_profilep));
        }
    }

    @Test
    public void pddPagesBridgeIsNotGivenToAnotherSiteItLinksTo() {
        Activity a = shop(PddWebActivity.class, Contant.REQUEST_PATH + "H5/pdd.html", 8105);
        WebView web = a.findViewById(R.id.webview);
        // false lets the web view load the other site itself, and no bridge is attached while that
        // site shows.
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mobile.yangkeduo.com/goods.html?goods_id=5001"));
        assertEquals(null, shadowOf(web).getJavascriptInterface("test"));
        // Going back to the app's own pdd page attaches the JsObject under the name test.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Contant.REQUEST_PATH + "H5/pdd.html");
        assertTrue(shadowOf(web).getJavascriptInterface("test") instanceof PddWebActivity.JsObject);
    }

    @Test
    public void aJdPageWhoseRewardTheServerFailsClosesItsLoading() throws Exception {
        // The reward handler answers null, a failed answer; the saved handler is restored in
        // finally.
        java.util.function.Function<BackendServer.Req, Object> kouling = BackendServer.PATHS.put("jd/kouling", r -> null);
        try {
            Activity a = shop(JDWebViewActivity.class, "https://h5.example/home", 8105);
            page(a, R.id.webview, "https://item.jd.com/1001.html", false);
            // dialog is the screen's private loading dialog, read by reflection; dialog() gives
            // the Android dialog it wraps.
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = org.robolectric.util.ReflectionHelpers.getField(a, "dialog");
            // The loading shows as soon as the goods page starts, before any answer.
            assertTrue(loading.dialog().isShowing());
            // Even a failed answer must close the loading.
            waitFor(() -> !loading.dialog().isShowing());
            assertTrue(!loading.dialog().isShowing());
        } finally {
            BackendServer.PATHS.put("jd/kouling", kouling);
        }
    }

    @Test
    public void aJdPagesPhoneLinkOnAPhoneWithoutADialerLeavesThePageOpen() {
        Activity a = shop(JDWebViewActivity.class, "https://h5.example/home", 8105);
        // With checkActivities on, starting an activity nothing can handle throws, as on a device
        // without a dialer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = a.findViewById(R.id.webview);
        // The client takes the tel link itself, and the screen must stay open rather than finish
        // when no dialer exists.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4006065500"));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void goodsWithoutRewardOrUnknownHideTheShareBar() throws Exception {
        // Goods 1002 has no reward: the share bar goes and a buy button with its own label shows
        // instead.
        Activity jd = shop(JDDetailWebActivity.class, "https://h5.example/home", 8106);
        page(jd, R.id.webview, "https://item.jd.com/1002.html", false);
        waitFor(() -> gone(jd, R.id.ll_bottom));
        assertEquals("去购买", text(jd, R.id.tv_buy));
        assertTrue(drawn(jd.findViewById(R.id.tv_buy_go)));
        // Goods 9 is unknown: the share bar and the buy button both go.
        Activity unknown = shop(JDDetailWebActivity.class, "https://h5.example/home", 8106);
        page(unknown, R.id.webview, "https://item.jd.com/9.html", false);
        waitFor(() -> gone(unknown, R.id.ll_bottom));
        assertTrue(gone(unknown, R.id.tv_buy_go));
        // A vip goods page without a known reward hides the share bar too.
        Activity vip = shop(VipDetailWebActivity.class, "https://h5.example/home", 8106);
        page(vip, R.id.webview, "https://m.vip.com/product-9.html", false);
        waitFor(() -> gone(vip, R.id.ll_bottom));
        assertTrue(gone(vip, R.id.ll_bottom));
    }

    @Test
    public void goodsWithoutRewardAreBoughtWithTheBuyButton() throws Exception {
        // Each row is a screen, a reward-less goods page and the link its buy button must open;
        // the pdd row opens its goods page unchanged.
        Object[][] shops = {{JDWebViewActivity.class, "https://item.jd.com/1002.html", "https://union-click.jd.com/jdc?d=1002"},
                {JDDetailWebActivity.class, "https://item.jd.com/1002.html", "https://union-click.jd.com/jdc?d=1002"},
                {VipDetailWebActivity.class, "https://m.vip.com/product-3002.html", "https://t.vip.example/3002"},
                {BrandWebActivity.class, "https://detail.tmall.com/item.htm?id=2002", "https://uland.taobao.com/coupon?id=2002"},
                {PddWebActivity.class, "https://mobile.yangkeduo.com/goods.html?goods_id=5002", "https://mobile.yangkeduo.com/goods.html?goods_id=5002"}};
        ArrayList<String> unbought = new ArrayList<>();
        for (Object[] s : shops) {
            @SuppressWarnings("unchecked")
            Activity a = shop((Class<? extends Activity>) s[0], "https://h5.example/home", 8106);
            page(a, R.id.webview, (String) s[1], false);
            // The share bar goes and the buy button shows once the server's answer is in.
            waitFor(() -> gone(a, R.id.ll_bottom) && !gone(a, R.id.tv_buy_go));
            assertTrue(drawn(a.findViewById(R.id.tv_buy_go)));
            a.findViewById(R.id.tv_buy_go).performClick();
            // A mismatch records the screen's simple name, so the final assert lists every screen
            // that opened a wrong link, not just the first.
            if (!s[2].equals(opened(a))) unbought.add(((Class<?>) s[0]).getSimpleName());
        }
        assertEquals("[]", unbought.toString());
    }

    @Test
    public void aJdPagesBuyButtonOpensTheGoods() throws Exception {
        Activity a = shop(JDWebViewActivity.class, "https://h5.example/home", 8105);
        page(a, R.id.webview, "https://item.jd.com/1001.html", false);
        waitFor(() -> "分享赚\u00a53.20".equals(text(a, R.id.tv_profilep)));
        // With a reward, tv_buy shows instead and opens the goods' buy link.
        assertTrue(drawn(a.findViewById(R.id.tv_buy)));
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals("https://union-click.jd.com/jdc?d=1001", opened(a));
    }

    /** The goods link that the screen went on to (a screen of the app or a link viewed), once it goes. */
    static String opened(Activity a) throws InterruptedException {
        // A one-slot array lets the lambda store the intent it took, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept here rather than asked for
        // again.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Intent data, as for a view intent, wins over the linkurl extra an app screen gets; the
        // null check covers no started activity being found.
        return next[0] == null ? null : next[0].getData() != null ? next[0].getDataString() : next[0].getStringExtra("com.lannelix.videoDetailActivity.linkurl");
    }

    @Test
    public void taobaoSearchLoadsThePageFoundAndItsGoodsReward() throws Exception {
        ScreensEToJTest.user(8107);
        Activity a = open(TbWebActivity.class, new Intent().putExtra("com.lannelix.search.txt", "连衣裙"));
        // The search page's link arrives later, so it is polled until it is a search link.
        waitFor(() -> loaded(a, R.id.webview) != null && loaded(a, R.id.webview).contains("search"));
        // The search words appear unencoded in the loaded link.
        assertEquals("https://s.taobao.example/search?q=连衣裙", loaded(a, R.id.webview));
        Activity low = open(TbLowPriceWebActivity.class, new Intent().putExtra("com.lannelix.search.txt", "https://s.taobao.example/search?q=x"));
        assertEquals("https://s.taobao.example/search?q=x", loaded(low, R.id.webview));
        // Here the finished callback on a goods page triggers the reward request; the label joins
        // its prefix and the sum with a tab.
        page(low, R.id.webview, "https://detail.tmall.com/item.htm?id=2001", true);
        waitFor(() -> text(low, R.id.share_price).contains("6.60"));
        assertEquals("分享赚:\t6.60", text(low, R.id.share_price));
    }

    @Test
    public void lowPriceRewardHelpOpensOnlyOnceTheRewardHasCome() throws Exception {
        ScreensEToJTest.user(8115);
        Activity low = open(TbLowPriceWebActivity.class, new Intent().putExtra("com.lannelix.search.txt", "https://s.taobao.example/search?q=x"));
        low.findViewById(R.id.iv_fanxian).performClick();
        // Before any reward has come, tapping the help icon starts nothing.
        assertEquals(null, shadowOf(low).getNextStartedActivity());
        page(low, R.id.webview, "https://detail.tmall.com/item.htm?id=2001", true);
        waitFor(() -> text(low, R.id.share_price).contains("6.60"));
        // Once the reward shows, the same tap opens SettingWebViewActivity.
        low.findViewById(R.id.iv_fanxian).performClick();
        assertEquals(SettingWebViewActivity.class.getName(), shadowOf(low).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void taobaoSearchWithoutWordsSaysSo() {
        // An empty search text is refused on the device, so only the toast is checked.
        open(TbWebActivity.class, new Intent().putExtra("com.lannelix.search.txt", ""));
        assertEquals("请输入搜索内容", toastWhen("请输入搜索内容"));
    }

    @Test
    public void mogujiePageShowsItsReward() throws Exception {
        ScreensEToJTest.user(8108);
        // MgjWebActivity takes its page link in the search.txt extra rather than linkurl.
        Activity a = open(MgjWebActivity.class, new Intent().putExtra("com.lannelix.search.txt", "https://h5.mogujie.com/detail/6001"));
        assertEquals("https://h5.mogujie.com/detail/6001", loaded(a, R.id.webview));
        // The finished load triggers the reward request whose answer shows in tv_fan.
        page(a, R.id.webview, "https://h5.mogujie.com/detail/6001", true);
        waitFor(() -> "购买后返1.20元".equals(text(a, R.id.tv_fan)));
        assertEquals("购买后返1.20元", text(a, R.id.tv_fan));
    }

    @Test
    public void hallCodeShowsItsGoodsPriceAndPage() throws Exception {
        ScreensEToJTest.user(8109);
        // The code's fields are separated by &; its 12 reappears as the id of the loaded goods
        // page, while price and recommend reward come from the server.
        Activity a = open(QrWebViewBuyActivity.class, new Intent().putExtra("com.lannelix.videoDetailActivity.linkurl", "marketshow&12&7"));
        waitFor(() -> "¥129.00".equals(text(a, R.id.tv_price)));
        assertEquals("https://item.taobao.com/item.htm?id=12", loaded(a, R.id.webview));
        assertEquals("推荐可赚¥12.50 查看详细说明", text(a, R.id.tv_tuijian));
    }

    @Test
    public void hallGoodsPaidWithAlipayEndUnpaid() throws Exception {
        ScreensEToJTest.user(8112);
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        Activity a = open(QrWebViewBuyActivity.class, new Intent().putExtra("com.lannelix.videoDetailActivity.linkurl", "marketshow&12&7"));
        waitFor(() -> "¥129.00".equals(text(a, R.id.tv_price)));
        // ll_buy opens the buy window as a popup, which getLatestPopupWindow finds.
        a.findViewById(R.id.ll_buy).performClick();
        View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("¥129.00", ((TextView) buy.findViewById(R.id.tv_price)).getText().toString());
        // Picking rl_zfb and then cancelling ends the payment unpaid.
        buy.findViewById(R.id.rl_zfb).performClick();
        buy.findViewById(R.id.rl_cancel).performClick();
        // A later popup holding tv_resetbuy replaces the buy window, awaited by polling the latest
        // popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_resetbuy) != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void unknownHallCodeIsRefused() {
        // hello lacks the code's &-separated form and is refused with a toast.
        open(QrWebViewBuyActivity.class, new Intent().putExtra("com.lannelix.videoDetailActivity.linkurl", "hello"));
        assertEquals("无法识别的二维码", toastWhen("无法识别的二维码"));
    }

    @Test
    public void souvenirPageGoodsPaidWithAlipayFail() throws Exception {
        ScreensEToJTest.user(8114);
        // The app's own gift page picks the title checked below, with no title extra.
        Activity a = open(WXWebViewActivity.class, new Intent().putExtra("com.lannelix.searchtaobaoActivity.linkurl", Contant.REQUEST_PATH + "H5/gift.html"));
        assertEquals("纪念品专区", text(a, R.id.txt_name));
        // After the gift page finishes loading, the interface registered as test is the screen's
        // JsObject.
        page(a, R.id.webview, Contant.REQUEST_PATH + "H5/gift.html", true);
        Object js = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("test");
        // getMethod finds only public methods; shortpay is then called by reflection as the page's
        // script would, with the argument G7.
        Method pay = js.getClass().getMethod("shortpay", String.class);
        pay.setAccessible(true);
        pay.invoke(js, "G7");
        View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        buy.findViewById(R.id.rl_zfb).performClick();
        // tv_submit sends the payment; the outcome here is the failed-payment toast.
        buy.findViewById(R.id.tv_submit).performClick();
        assertEquals("支付失败", toastWhen("支付失败"));
    }

    @Test
    public void souvenirPaymentThatTheServerRefusesSaysTheNetworkFailed() throws Exception {
        // The shortPay handler answers null, and the screen must report a network failure.
        java.util.function.Function<BackendServer.Req, Object> pay = BackendServer.PATHS.put("v23/shortPay", r -> null);
        try {
            // The JsObject of this screen is then cast and called directly on the main thread.
            Activity a = open(WXWebViewActivity.class, new Intent().putExtra("com.lannelix.searchtaobaoActivity.linkurl", Contant.REQUEST_PATH + "H5/gift.html"));
            ((WXWebViewActivity.JsObject) shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("test")).shortpay("G7");
            View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            buy.findViewById(R.id.rl_zfb).performClick();
            buy.findViewById(R.id.tv_submit).performClick();
            assertEquals("网络异常，请稍后重试", toastWhen("网络异常，请稍后重试"));
        } finally {
            BackendServer.PATHS.put("v23/shortPay", pay);
        }
    }

    @Test
    public void souvenirPagesBridgeCalledOnTheWebViewsThreadShowsTheBuyWindowAndTheSignIn() throws Exception {
        Activity a = open(WXWebViewActivity.class, new Intent().putExtra("com.lannelix.searchtaobaoActivity.linkurl", Contant.REQUEST_PATH + "H5/gift.html"));
        WXWebViewActivity.JsObject js = (WXWebViewActivity.JsObject) shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("test");
        // shortpay runs on its own thread and is joined, as the WebView calls bridges off the main
        // thread; the screen must post its window to the main thread itself.
        Thread bridge = new Thread(() -> js.shortpay("G7"));
        bridge.start();
        bridge.join();
        // The window comes from posted work, so it is awaited before being checked.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(drawn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_submit)));
        // login from a background thread must still start LoginActivity and toast the not_login
        // string.
        Thread login = new Thread(js::login);
        login.start();
        login.join();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(a.getString(R.string.not_login), toast());
    }

    /** Calls a bridge method of the screen's (or fragment's) JsObject as its page does: on a thread of its own, as the WebView's. */
    static void bridge(Object screen, String method, String... args) throws InterruptedException {
        // Builds a new JsObject from the nested class named after the screen's class, with the
        // screen as its one constructor argument; it is a fresh object, not the one registered on
        // the web view.
        Object js = ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(screen.getClass().getClassLoader(), screen.getClass().getName() + "$JsObject"),
                ReflectionHelpers.ClassParameter.from(screen.getClass(), screen));
        // Every argument is passed as a String parameter, so only bridge methods taking Strings
        // can be called this way.
        ReflectionHelpers.ClassParameter<?>[] params = new ReflectionHelpers.ClassParameter<?>[args.length];
        for (int i = 0; i < args.length; i++) params[i] = ReflectionHelpers.ClassParameter.from(String.class, args[i]);
        // The call runs on its own thread and is joined, so it has returned before checks begin;
        // work it posted to the main thread may still be pending.
        Thread bridge = new Thread(() -> ReflectionHelpers.callInstanceMethod(js, method, params));
        bridge.start();
        bridge.join();
    }

    /** Whether the bridge's login() of the screen on a opened the sign-in screen and said why. */
    static boolean signsIn(Object screen, Activity a) throws InterruptedException {
        // Clears earlier toasts so only this login's toast can match.
        ShadowToast.reset();
        bridge(screen, "login");
        // getNextStartedActivity consumes the intent, so each screen's check sees only its own
        // start.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()) && a.getString(R.string.not_login).equals(toast());
    }

    @Test
    public void pagesBridgeCalledOnTheWebViewsThreadShowsItsWindowsAndTheSignIn() throws Exception {
        // Each screen opens through shop and must sign in from its bridge; a failure adds the
        // screen and method name to the list.
        ArrayList<String> failed = new ArrayList<>();
        for (Class<?> c : new Class<?>[] {VipDetailWebActivity.class, JDDetailWebActivity.class, PddWebActivity.class, BrandWebActivity.class,
                KDFWebActivity.class, HuodongActivity.class, UpdateAuthActivity.class}) {
            @SuppressWarnings("unchecked")
            Activity a = shop((Class<? extends Activity>) c, "https://h5.example/home", 8105);
            if (!signsIn(a, a)) failed.add(c.getSimpleName() + ".login");
        }
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        // AuthWebFragment is hosted in a bare FragmentActivity; commitNow attaches it at once, so
        // it is in place before its bridge is called.
        AuthWebFragment auth = new AuthWebFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, auth).commitNow();
        // The fragment is the outer instance of its JsObject, while the start is looked for on its
        // host.
        if (!signsIn(auth, host)) failed.add("AuthWebFragment.login");
        for (Class<?> c : new Class<?>[] {VipDetailWebActivity.class, JDDetailWebActivity.class, PddWebActivity.class, BrandWebActivity.class, KDFWebActivity.class}) {
            @SuppressWarnings("unchecked")
            Activity a = shop((Class<? extends Activity>) c, "https://h5.example/home", 8105);
            // jingdongJump gets a goods link and must show the window held in popupWindow, then go
            // on to the goods.
            bridge(a, "jingdongJump", "https://item.jd.com/1001.html");
            waitFor(() -> ReflectionHelpers.getField(a, "popupWindow") != null);
            PopupWindow jd = ReflectionHelpers.getField(a, "popupWindow");
            // the brand page closes its window as it shows it; each page then goes on to the goods
            boolean shown = jd != null && (c == BrandWebActivity.class || drawn(jd.getContentView()));
            // peek leaves the intent in place so getNextStartedActivity can take it in the check
            // below.
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            if (!shown || shadowOf(a).getNextStartedActivity() == null) failed.add(c.getSimpleName() + ".jingdongJump");
        }
        Activity kdf = shop(KDFWebActivity.class, "https://h5.example/home", 8105);
        // clickOnAndroid toasts the text it is given.
        bridge(kdf, "clickOnAndroid", "卡券已领取");
        if (!"卡券已领取".equals(toast())) failed.add("KDFWebActivity.clickOnAndroid");
        // The code handler blocks on a semaphore that starts with no permits until the test
        // releases one, holding the request open so the loading dialog can be checked while it
        // shows; then it answers as the saved handler would.
        java.util.concurrent.Semaphore answers = new java.util.concurrent.Semaphore(0);
        java.util.function.Function<BackendServer.Req, Object> code = BackendServer.PATHS.get("kdf/getKdfCode/");
        BackendServer.PATHS.put("kdf/getKdfCode/", r -> { answers.acquireUninterruptibly(); return code.apply(r); });
        try {
            for (String m : new String[] {"kdfOpenCard", "toOrderList"}) {
                ShadowToast.reset();
                // Each of the two methods must show the loading dialog with progress_content
                // drawn.
                bridge(kdf, m);
                ProgressCustomDialog loading = ReflectionHelpers.getField(kdf, "dialog");
                waitFor(() -> loading.dialog() != null && loading.dialog().isShowing());
                boolean shown = loading.dialog() != null && drawn(loading.dialog().findViewById(R.id.progress_content));
                // One permit per method lets exactly that request answer; the login-failure toast
                // is then awaited.
                answers.release();
                if (!shown || !"登录失败".equals(toastWhen("登录失败"))) failed.add("KDFWebActivity." + m);
            }
        } finally {
            // Restores the saved handler even if a check threw.
            BackendServer.PATHS.put("kdf/getKdfCode/", code);
        }
        // saveVideo gets a video link under the request path and must confirm the save with a
        // toast.
        bridge(kdf, "saveVideo", Contant.REQUEST_PATH + "v/4001.mp4");
        if (!"视频保存成功,请在相册查看!".equals(toastWhen("视频保存成功,请在相册查看!"))) failed.add("KDFWebActivity.saveVideo");
        assertEquals("[]", failed.toString());
    }

    @Test
    public void souvenirPagesBridgeIsNotGivenToAnotherSiteItLinksTo() {
        Activity a = open(WXWebViewActivity.class, new Intent().putExtra("com.lannelix.searchtaobaoActivity.linkurl", Contant.REQUEST_PATH + "H5/gift.html"));
        WebView web = a.findViewById(R.id.webview);
        // Leaving for another site: the client returns false, and once that site has loaded no
        // test interface is attached.
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.m.taobao.com/item.htm?id=2001"));
        page(a, R.id.webview, "https://h5.m.taobao.com/item.htm?id=2001", true);
        assertEquals(null, shadowOf(web).getJavascriptInterface("test"));
        // Returning to the gift page attaches the JsObject again.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Contant.REQUEST_PATH + "H5/gift.html");
        assertTrue(shadowOf(web).getJavascriptInterface("test") instanceof WXWebViewActivity.JsObject);
    }

    @Test
    public void addressScreenShowsTheSavedAddress() throws Exception {
        ScreensEToJTest.user(8110);
        // The saved address goes under address plus the user id, with no separator, before the
        // screen opens and asks for it.
        JSONObject d = new JSONObject();
        d.put("name", "王五");
        d.put("phonenum", "13800008110");
        d.put("address", "浙江 杭州");
        d.put("addressdetail", "文一路1号");
        BackendServer.STATE.put("address8110", d);
        // MONEY is passed blank; the screen still fetches and shows the saved address.
        Activity a = open(EmptyActivity.class, new Intent().putExtra("com.lannelix.MONEY", ""));
        waitFor(() -> "王五".equals(text(a, R.id.tv_name)));
        assertEquals("13800008110", text(a, R.id.tv_phone));
        // Region and detail are joined with a tab.
        assertEquals("浙江 杭州\t文一路1号", text(a, R.id.tv_address));
    }

    @Test
    public void cardGoodsAreBoughtToTheSavedAddressAndEndUnpaid() throws Exception {
        ScreensEToJTest.user(8113);
        JSONObject d = new JSONObject();
        d.put("name", "赵六");
        BackendServer.STATE.put("address8113", d);
        // Two goods whose third constructor arguments, 2 and 1, add up to the count 3 checked in
        // the buy window.
        ArrayList<Goods> goods = new ArrayList<>(Arrays.asList(new Goods("", "红", 2, 31), new Goods("", "蓝", 1, 32)));
        // ISHGPOP and ISTOBUY are true and the total 398.0 is shown in the buy window unchanged.
        Activity a = open(EmptyActivity.class, new Intent().putExtra("com.lannelix.ISHGPOP", true).putExtra("com.lannelix.intent.id", goods)
                .putExtra("com.lannelix.MONEY", "398.0").putExtra("com.lannelix.ISTOBUY", true));
        waitFor(() -> "赵六".equals(text(a, R.id.tv_name)));
        a.findViewById(R.id.bt_gobuy).performClick();
        View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("3", ((TextView) buy.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("398.0", ((TextView) buy.findViewById(R.id.tv_price)).getText().toString());
        // Submitting ends in the payment-cancelled toast.
        buy.findViewById(R.id.tv_submit).performClick();
        assertEquals("支付已取消", toastWhen("支付已取消"));
    }

    @Test
    public void addressScreenWithoutAnAddressAsksForOne() throws Exception {
        ScreensEToJTest.user(8111);
        // With no saved address for user 8111, tv_zhu and the buy button are gone once the answer
        // comes.
        Activity a = open(EmptyActivity.class, new Intent().putExtra("com.lannelix.MONEY", "").putExtra("com.lannelix.ISTOBUY", true));
        waitFor(() -> gone(a, R.id.tv_zhu));
        assertTrue(gone(a, R.id.bt_gobuy));
        // tv_write leads to AddressActivity so an address can be entered.
        a.findViewById(R.id.tv_write).performClick();
        assertEquals(AddressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The latest toast once it shows the given text (a request's answer), at most 10 s. */
    static String toastWhen(String s) {
        try {
            // Polls until the latest toast has exactly this text.
            waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
        } catch (InterruptedException e) {
            // Wrapped unchecked so callers need not declare InterruptedException.
            throw new IllegalStateException(e);
        }
        // The latest toast is read again, so if the wait ends without a match the caller's
        // assertEquals shows what appeared instead.
        return ShadowToast.getTextOfLatestToast();
    }
}
