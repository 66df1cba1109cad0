/*
 * Drives the after-sale, new goods, password, phone, saved account, hall search, WeChat share,
 * offline order, privilege, settings, VIP search and cart screens, checking what they show, toast
 * or start. Each screen is opened with ScreenTestBase.open, filled with type and clicks, and
 * polled with waitFor until BackendServer's reply has been handled on the main looper. Every test
 * starts signed in as user 16016 with guid g16. Some tests swap the BackendServer.PATHS handler
 * for one path and remove it in finally, so later tests get the usual replies. Passwords live in
 * BackendServer.STATE under "password:" keys, which tests seed or clear.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Screens of A..E and T..Z (ActivistActivity .. EditActivity, TygSearchActivity .. WxShareActivity): after-sale orders, new
 * goods, password and phone changes. */
public class ScreensAToEAndTToZTest extends ScreenTestBase {

    @Before
    public void signedIn() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 16016);
        SPUtil.put(RuntimeEnvironment.getApplication(), "UserInfo_user_guid", "g16");
        // Clears the password kept for guid g16, so a change made in an earlier test does not
        // carry into this one.
        BackendServer.STATE.remove("password:g16");
        // Without the reset, toast() could return an earlier test's toast, and a waitFor on a
        // matching text could stop before this test's request has been answered.
        ShadowToast.reset();
    }

    @Test
    public void afterSaleOrdersShowTheTipsAndTheOwnOrders() throws Exception {
        ActivistActivity a = open(ActivistActivity.class, new Intent());
        // the Tmall order's title follows the platform's label
        String title = com.lannelix.liangchenbufu.util.SpanUtil.getTmllSpan(a) + "保温杯";
        // Waits for both the Tmall-labelled row and the top tip, so neither assertion runs against
        // a half-filled screen.
        waitFor(() -> find(a.getWindow().getDecorView(), title) != null && !text(a, R.id.tv_top1).isEmpty());
        assertEquals("维权中的订单不计入收益", text(a, R.id.tv_top1));
        assertNotNull(find(a.getWindow().getDecorView(), title));
    }

    @Test
    public void newGoodsListTheDateRowsAndTheGoods() throws Exception {
        BestNewProSjActivity a = open(BestNewProSjActivity.class, new Intent());
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.recyclerview);
        // The ¥89.00 row marks the first page as bound; the date row sits in the same page.
        waitFor(() -> find(list, "¥89.00") != null);
        assertNotNull(find(list, "12月16日上新"));
        // Scrolling to the last item and going idle is what asks for the next page; the item count
        // above 13 can only be reached once that page has been appended.
        loadMore(list);
        waitFor(() -> list.getAdapter().getItemCount() > 13);
        assertTrue(list.getAdapter().getItemCount() > 13);
    }

    @Test
    public void newGoodsThatFailToLoadSayTheNetworkFailed() throws Exception {
        // A handler returning null for this path leaves the screen without a reply, which it must
        // report with the network-failure toast.
        BackendServer.PATHS.put("discovery/shangjia12", r -> null);
        try {
            open(BestNewProSjActivity.class, new Intent());
            waitFor(() -> "网络异常，请稍后重试".equals(toast()));
            assertEquals("网络异常，请稍后重试", toast());
        } finally {
            // Removes the override so later tests get the path's normal reply.
            BackendServer.PATHS.remove("discovery/shangjia12");
        }
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        UpdatePwActivity a = open(UpdatePwActivity.class, new Intent());
        type(a, R.id.et_oldpassword, "old1");
        type(a, R.id.et_newpassword, "new1");
        type(a, R.id.et_repassword, "new2");
        a.findViewById(R.id.tv_submit).performClick();
        // Checked right after the click with no waitFor: the screen compares the new password with
        // its repeat before any request, here "new1" against "new2".
        assertEquals("新密码和确认密码不一致，请重新输入", toast());
        type(a, R.id.et_repassword, "new1");
        a.findViewById(R.id.tv_submit).performClick();
        // The screen closes itself only after the server accepts the change, so isFinishing marks
        // the end of the request.
        waitFor(a::isFinishing);
        assertEquals("密码更改成功，请重新去登录", toast());

        // The change above stored "new1" under this guid, so a fresh screen sending "old1" as the
        // old password must get the wrong-password toast.
        UpdatePwActivity again = open(UpdatePwActivity.class, new Intent());
        type(again, R.id.et_oldpassword, "old1");
        type(again, R.id.et_newpassword, "new3");
        type(again, R.id.et_repassword, "new3");
        again.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "旧密码错误".equals(toast()));
        assertEquals("旧密码错误", toast());
    }

    @Test
    public void phoneChangeNeedsTheCodeSentToTheNewPhone() throws Exception {
        UpdatePhoneActivity a = open(UpdatePhoneActivity.class, new Intent());
        a.findViewById(R.id.tv_send).performClick();
        // With the phone field empty, the send tap is refused at once, before any request.
        assertEquals("请先输入手机号码", toast());
        type(a, R.id.et_password, "pw");
        type(a, R.id.et_newphone, "13900001616");
        type(a, R.id.et_msgcode, "0000");
        a.findViewById(R.id.tv_submit).performClick();
        // "0000" is sent before any code was requested and must be rejected by the server.
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", toast());
        a.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "验证发送成功".equals(toast()));
        // After a successful send, BackendServer accepts "2468" as the code, so this submit
        // finishes the screen.
        type(a, R.id.et_msgcode, "2468");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("手机号更改成功，请重新登录", toast());
    }

    @Test
    public void savedAccountSignsInAgainWithItsPassword() throws Exception {
        com.lannelix.liangchenbufu.db.UserManagerDao dao = new com.lannelix.liangchenbufu.db.UserManagerDao(RuntimeEnvironment.getApplication());
        dao.insertUser(account("13900001601", "pw1", "s1"));
        // Saved with "bad" while STATE expects "pw2", so signing in with this account must fail.
        dao.insertUser(account("13900001602", "bad", "s2"));
        BackendServer.STATE.put("password:13900001601", "pw1");
        BackendServer.STATE.put("password:13900001602", "pw2");
        UserManagerActivity a = open(UserManagerActivity.class, new Intent());
        android.widget.ListView list = a.findViewById(R.id.listview);
        // The list order of getUserList is not assumed: good is the position of the account with
        // the right password, and 1 - good is the other row, e.g. good = 1 gives a failing tap on
        // row 0.
        int good = dao.getUserList().get(0).usernum.equals("13900001601") ? 0 : 1;
        list.performItemClick(null, 1 - good, 0);
        waitFor(() -> "密码错误".equals(toast()));
        assertEquals("密码错误", toast());
        list.performItemClick(null, good, 0);
        waitFor(a::isFinishing);
        assertEquals("登录成功", toast());
        // A successful sign-in stores the phone and the user name from the reply, here "user1601".
        assertEquals("13900001601", SPUtil.get(a, "phone", ""));
        assertEquals("user1601", SPUtil.get(a, "USER_NAME", ""));
    }

    /**
     * Builds a saved account whose shown name is its phone, in state "0", with the given password
     * and show id.
     */
    private static com.lannelix.liangchenbufu.entity.LoginUser account(String phone, String pwd, String showid) {
        com.lannelix.liangchenbufu.entity.LoginUser u = new com.lannelix.liangchenbufu.entity.LoginUser();
        u.state = "0";
        u.usernum = phone;
        u.pwd = pwd;
        u.showid = showid;
        u.username = phone;
        return u;
    }

    @Test
    public void hallSearchShowsTheGoodsWhoseTitleHoldsTheWords() throws Exception {
        TygSearchActivity a = open(TygSearchActivity.class, new Intent());
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.recyclerview);
        // The screen loads goods on opening, so the first rows must be in before searching, or
        // they could be taken for the search result.
        waitFor(() -> !ScreensEToJTest.rows(list, R.id.tv_tyg_title).isEmpty()); // the screen's first load, before a word is typed
        a.findViewById(R.id.iv_search).performClick();
        // An empty search box is refused at once with a toast, with no request.
        assertEquals("请输入搜索内容", toast());
        type(a, R.id.et_search, "杯");
        a.findViewById(R.id.iv_search).performClick();
        java.util.List<String> cups = java.util.Arrays.asList("北欧陶瓷杯", "玻璃水杯");
        // Only the two titles containing "杯" should remain, in this order.
        waitFor(() -> ScreensEToJTest.rows(list, R.id.tv_tyg_title).equals(cups));
        assertEquals(cups, ScreensEToJTest.rows(list, R.id.tv_tyg_title));
        type(a, R.id.et_search, "沙发");
        a.findViewById(R.id.iv_search).performClick();
        // A word that matches nothing shows the no-more row instead of rows.
        waitFor(() -> a.findViewById(R.id.rl_nomore).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.rl_nomore).getVisibility());
    }

    @Test
    public void wechatShareGoodsOpenTheTappedGoods() throws Exception {
        WxShareActivity a = open(WxShareActivity.class, new Intent());
        android.view.View root = a.getWindow().getDecorView();
        waitFor(() -> find(root, "券后价：29.90元") != null);
        assertNotNull(find(root, "券 ¥3"));
        android.view.View row = find(root, "券后价：29.90元");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (android.view.View) row.getParent();
        row.performClick();
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NewTBGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods id travels as a string extra, "702" for this row.
        assertEquals("702", next.getStringExtra("com.lannelix.goodActivity.goodsid"));
    }

    @Test
    public void offlineOrdersListTheShopsPaid() throws Exception {
        UnderLineOrderActivity a = open(UnderLineOrderActivity.class, new Intent());
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        // the user's two orders, between the list's header and footer
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineOrdersOfTheNextPageFollowThoseOfTheFirst() throws Exception {
        BackendServer.PATHS.put("v28/offlineTrade", r -> {
            String page = r.s("page");
            // Records the asked-for page, then forces page 1 so BackendServer.reply builds the
            // usual first page for every request.
            r.p.put("page", "1");
            com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) BackendServer.reply(r);
            // pageAll 2 tells the screen a second page exists, so loadMore sends another request.
            o.getJSONObject("data").put("pageAll", 2);
            // For page 2 each shop name gets the "新" prefix, so its rows can be told from page
            // 1's; after loading, the list reads the two first-page shops then their prefixed
            // copies.
            if ("2".equals(page))
                for (Object t : o.getJSONObject("data").getJSONArray("tradeList"))
                    ((com.alibaba.fastjson.JSONObject) t).put("shopName", "新" + ((com.alibaba.fastjson.JSONObject) t).getString("shopName"));
            return o;
        });
        try {
            UnderLineOrderActivity a = open(UnderLineOrderActivity.class, new Intent());
            android.support.v7.widget.RecyclerView list = a.findViewById(R.id.xrecyclerview);
            waitFor(() -> list.getAdapter().getItemCount() > 2);
            loadMore(list);
            waitFor(() -> ScreensEToJTest.rows(list, R.id.tv_shop).contains("新小林面馆"));
            assertEquals(java.util.Arrays.asList("小林面馆", "晨光书店", "新小林面馆", "新晨光书店"), ScreensEToJTest.rows(list, R.id.tv_shop));
        } finally {
            BackendServer.PATHS.remove("v28/offlineTrade");
        }
    }

    @Test
    public void privilegePageSendsTheUserToTheCardOfItsLevel() throws Exception {
        // The stored auth level decides which screen the privilege page sends the user to.
        SPUtil.put(RuntimeEnvironment.getApplication(), "auth", "wanghong");
        UpdateAuthActivity a = open(UpdateAuthActivity.class, new Intent());
        android.webkit.WebView web = a.findViewById(R.id.webview);
        org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf(web);
        assertEquals("http://app.example/auth.html", page.getLastLoadedUrl());
        // Plays the page load's end through the screen's own WebViewClient, as a real load would
        // report it.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        ((UpdateAuthActivity.JsObject) page.getJavascriptInterface("test")).startUpdateAuth();
        assertEquals(OpenDzActivity.class.getName(), org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsCheckDownloadsOnlyANewerVersion() throws Exception {
        EditActivity a = open(EditActivity.class, new Intent());
        a.findViewById(R.id.rl_check).performClick();
        // With no newer version stored, the check only toasts that the app is up to date.
        assertEquals("这已经是最新版本了", toast());
        // 99999 is taken as newer than the installed version; a fresh screen is opened so it reads
        // these values.
        SPUtil.put(a, "com.lannelix.UPDATEVERSON", 99999);
        SPUtil.put(a, "com.lannelix.DOWNLOADURL", "http://127.0.0.1/app.apk");
        EditActivity again = open(EditActivity.class, new Intent());
        again.findViewById(R.id.rl_check).performClick();
        assertEquals("正在后台下载", toast());
        // The download runs in a started service that receives the stored URL as an extra.
        Intent it = org.robolectric.Shadows.shadowOf(again).getNextStartedService();
        assertEquals("http://127.0.0.1/app.apk", it.getStringExtra("com.lannelix.searchtaobaoActivity.linkurl"));
    }

    @Test
    public void vipSearchListsTheGoodsOfTheWord() throws Exception {
        VIPGoodsSearchActivity a = open(VIPGoodsSearchActivity.class, new Intent().putExtra("catname", "连衣裙"));
        // Takes the first attached fragment as the sales list.
        android.support.v4.app.Fragment sales = a.getSupportFragmentManager().getFragments().get(0);
        android.support.v7.widget.RecyclerView list = sales.getView().findViewById(R.id.xrecyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        // the two goods whose title holds the word, between the list's header and footer
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void cartCheckRunsTheCartScriptOnTheHiddenPage() {
        CartActivity a = open(CartActivity.class, new Intent());
        org.robolectric.shadows.ShadowWebView hidden = org.robolectric.Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.hide_cart));
        // The visible web view loads the Taobao cart page on opening.
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html", org.robolectric.Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_cart)).getLastLoadedUrl());
        a.findViewById(R.id.tv_check).performClick();
        // The check tap alone must not run the script yet.
        assertFalse(hidden.getLastLoadedUrl().startsWith("javascript:"));
        hidden.getWebViewClient().onPageFinished(a.findViewById(R.id.hide_cart), "https://h5.m.taobao.com/mlapp/cart.html");
        // Only once the hidden page reports finishing does the screen load a javascript: URL into
        // it.
        assertTrue(hidden.getLastLoadedUrl().startsWith("javascript:"));
        assertNotNull(hidden.getWebChromeClient());
    }
}
