/*
 * Tests the earnings, wallet, withdrawal, card and commission screens under Robolectric. Each test
 * opens a screen with its caller's extras, waits until BackendServer's answer is shown, then taps
 * a view and checks the started intent or the toast. The @Before hook signs in user 10001, and
 * tests that need other data switch user first. A test that swaps a BackendServer.PATHS handler
 * puts back the handler it replaced, or removes the one it added, in a finally block, so the
 * shared static map is as before for later tests. The helpers showing, tapped and started,
 * together with those of ScreensEToJTest and ScreensJToNTest, carry most of the steps.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannelix.liangchenbufu.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The earnings and withdrawal screens as their callers open them, answered by the backend stand-in. */
public class ScreensEarnTest extends ScreenTestBase {

    @Before
    public void signedIn() {
        // Runs before every test. The user id stays in SPUtil until a test sets another one.
        ScreensEToJTest.user(10001);
    }

    static <T extends Activity> T showing(Class<T> c, Intent i, String... texts) throws InterruptedException {
        T a = open(c, i);
        // Waits until each given text is shown. With no texts, allMatch over an empty stream is
        // true and the wait ends at once.
        ScreensJToNTest.until(() -> Arrays.stream(texts).allMatch(t -> ScreensJToNTest.shows(a, t)));
        return a;
    }

    /** Taps the view and gives the screen it starts. */
    static Intent tapped(Activity a, View v) {
        v.performClick();
        // getNextStartedActivity gives null when nothing was started, and the wallet failure test
        // relies on that. It also takes the intent off the queue, so the next call sees the
        // following one.
        return shadowOf(a).getNextStartedActivity();
    }

    static String started(Activity a, View v) {
        // The greedy pattern strips everything up to the last dot, so ".activity.LeijiHdActivity"
        // becomes "LeijiHdActivity".
        return tapped(a, v).getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void expectedEarningsByPlatformOpenTheFansShare() throws Exception {
        FSYuQiShouYiActivity a = showing(FSYuQiShouYiActivity.class, new Intent(), "我的粉丝购物预期收益：36.80元", "我的京东购物预期收益：12.30元");
        // The fans' shopping line passes the same 36.80 it displays on to MyFsYuJiActivity.
        Intent next = tapped(a, a.findViewById(R.id.tv_fsshopping_sy));
        assertEquals(MyFsYuJiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("36.80", next.getStringExtra("com.lannelix.shouyititle"));
    }

    @Test
    public void crownExpectedEarningsOpenTheShoppingList() throws Exception {
        HgYuQiShouYiActivity a = showing(HgYuQiShouYiActivity.class, new Intent(), "我的唯品会购物预期收益：6.70元");
        assertEquals("HgYuQiShoppingActivity", started(a, a.findViewById(R.id.tv_myshopping_sy)));
    }

    @Test
    public void shopOwnerExpectedEarningsOpenTheServiceFees() throws Exception {
        DzYuQiShouYiActivity a = showing(DzYuQiShouYiActivity.class, new Intent(), "我的店铺服务费预期收益：150.00元");
        Intent next = tapped(a, a.findViewById(R.id.tv_dzd_sy));
        assertEquals(DZYuJiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("150.00", next.getStringExtra("com.lannelix.shouyititle"));
    }

    @Test
    public void shoppingRebatesListTheUsersOwnGoods() throws Exception {
        HgYuQiShoppingActivity hg = showing(HgYuQiShoppingActivity.class, new Intent(), "纯棉四件套", "8.80", "预计到账时间: 2027-01-25");
        // Only this user's own goods are listed, so goods from other users' lists must be absent.
        assertFalse(ScreensJToNTest.shows(hg, "蓝牙耳机"));
        // the shop owner's list counts them in red beans
        showing(DzYuQiShoppingActivity.class, new Intent(), "保温杯", "235个");
    }

    @Test
    public void noShoppingRebatesShowTheEmptyPage() throws Exception {
        // User 10433 has no shopping rebates, so the list is replaced by the placeholder.
        ScreensEToJTest.user(10433);
        HgYuQiShoppingActivity a = open(HgYuQiShoppingActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.recyclerview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_nomore).getVisibility());
    }

    @Test
    public void earningsDetailsListExpectedOrAllRebates() throws Exception {
        // With yuqiactivity set to true, only expected rebates are listed and settled goods such
        // as 羽绒服 are left out.
        ShouYiActivity yuqi = showing(ShouYiActivity.class, new Intent().putExtra("com.lannelix.yuqiactivity", true), "纯棉四件套", "880个");
        assertFalse(ScreensJToNTest.shows(yuqi, "羽绒服"));
        ShouYiActivity all = showing(ShouYiActivity.class, new Intent(), "保温杯");
        android.support.v7.widget.RecyclerView list = all.findViewById(R.id.recyclerview);
        // Scrolling to the last row asks for the next page. The later goods appear only after
        // that.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ScreensJToNTest.until(() -> ScreensJToNTest.shows(all, "羽绒服") && ScreensJToNTest.shows(all, "2000个"));
    }

    @Test
    public void earningsDetailsThatFailToLoadCloseTheLoadingAndSayTheNetworkFailed() throws Exception {
        // A null reply fails the load. The previous handler is restored afterwards.
        java.util.function.Function<backend.BackendServer.Req, Object> list = backend.BackendServer.PATHS.put("user/profileGouwu12", r -> null);
        try {
            ShouYiActivity a = open(ShouYiActivity.class, new Intent());
            ScreensEToJTest.toast(a.getString(R.string.network_error));
            // The loading dialog is read from the private field "dialog". After the failure it
            // must no longer be showing.
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = ReflectionHelpers.getField(a, "dialog");
            assertFalse(loading.dialog().isShowing());
        } finally {
            backend.BackendServer.PATHS.put("user/profileGouwu12", list);
        }
    }

    @Test
    public void vipEarningsListTheMonthAndItsFans() throws Exception {
        VipShouYiActivity a = showing(VipShouYiActivity.class, new Intent(), "2026年12月 唯品会收益30.00元", "+18.00元", "小周");
        // Fans of other months or other users must not appear.
        assertFalse(ScreensJToNTest.shows(a, "阿木"));
    }

    @Test
    public void crownTotalsWithdrawWhatIsLeft() throws Exception {
        HgAllShouYiActivity a = showing(HgAllShouYiActivity.class, new Intent(), "累计收益总额：1024.00元", "¥200.00");
        Intent next = tapped(a, a.findViewById(R.id.tv_tixian));
        assertEquals(GetMoneyActivity.class.getName(), next.getComponent().getClassName());
        // The withdraw tap passes the withdrawable 200.00, not the cumulative total.
        assertEquals("200.00", next.getStringExtra("com.lannelix.getmoney.allmoney"));
    }

    @Test
    public void crownTotalsOpenTheCustomersEarnings() throws Exception {
        HgAllShouYiActivity a = showing(HgAllShouYiActivity.class, new Intent(), "累计收益总额：1024.00元");
        Intent next = tapped(a, a.findViewById(R.id.tv_kehusy));
        assertEquals(DZLeiJiActivity.class.getName(), next.getComponent().getClassName());
        // The customers' earnings screen gets uploadtype as the int 1, not as a string.
        assertEquals(1, next.getIntExtra("com.lannelix.uploadtype", 0));
    }

    @Test
    public void shopOwnerTotalsOpenTheRedBeans() throws Exception {
        DzAllShouYiActivity a = showing(DzAllShouYiActivity.class, new Intent(), "我的红豆收益：86个", "收益次月25日结算");
        assertEquals("LeijiHdActivity", started(a, a.findViewById(R.id.tv_hongdou)));
    }

    @Test
    public void shopOwnerTotalsOpenTheShopEarnings() throws Exception {
        DzAllShouYiActivity a = showing(DzAllShouYiActivity.class, new Intent(), "我的红豆收益：86个");
        assertEquals("DZLeiJiActivity", started(a, a.findViewById(R.id.tv_myshop_sy)));
        assertEquals("DZShopActivity", started(a, a.findViewById(R.id.tv_gkshop_sy)));
    }

    @Test
    public void fansEarningsShowTheGivenTotalAndTheChosenMonth() throws Exception {
        // All four fans screens share one flow: the total from the extra, a filter screen, and a
        // month sent back as the result.
        for (Class<? extends Activity> c : Arrays.asList(FSFsLeiJiActivity.class, FsFsYuJiActivity.class, HGFsYuJiActivity.class, HgFsLeiJiActivity.class)) {
            Activity a = showing(c, new Intent().putExtra("com.lannelix.shouyititle", "36.80"), "36.80");
            // The filter view is read from the private field tv_shaixuan, because the test uses no
            // view id for it.
            Intent pick = tapped(a, ReflectionHelpers.getField(a, "tv_shaixuan"));
            assertEquals(MyDzShaixuanActivity.class.getName(), pick.getComponent().getClassName());
            // The chosen month comes back under the uploadtype extra, and each screen must then
            // show it.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("com.lannelix.uploadtype", "2026-11"));
            // The class name is the assertion message, so a failure names the screen.
            assertTrue(c.getSimpleName(), ScreensJToNTest.shows(a, "2026-11"));
        }
    }

    @Test
    public void walletShowsTheBalanceToWithdraw() throws Exception {
        ScreensEToJTest.user(10434);
        MoneyActivity a = showing(MoneyActivity.class, new Intent(), "¥1024.00", "¥100.00", "¥44.00");
        Intent next = tapped(a, a.findViewById(R.id.weiqu_layout));
        assertEquals("100.00", next.getStringExtra("com.lannelix.getmoney.allmoney"));
        // The withdraw tap also carries the page link that ends in H5/tixian.html.
        assertTrue(next.getStringExtra("com.lannelix.videoDetailActivity.linkurl").endsWith("H5/tixian.html"));
    }

    @Test
    public void walletThatFailedToLoadClosesItsDialogAndStaysOnATap() throws Exception {
        java.util.function.Function<backend.BackendServer.Req, Object> wallet = backend.BackendServer.PATHS.put("wallet/index", r -> null);
        try {
            MoneyActivity a = open(MoneyActivity.class, new Intent());
            waitFor(() -> a.getString(R.string.network_error).equals(toast()));
            assertEquals(a.getString(R.string.network_error), toast());
            assertFalse(((com.lannelix.liangchenbufu.weight.ProgressCustomDialog) ReflectionHelpers.getField(a, "dialog")).dialog().isShowing());
            // After a failed load the withdraw area starts nothing, so tapped returns null.
            org.junit.Assert.assertNull(tapped(a, a.findViewById(R.id.weiqu_layout)));
        } finally {
            backend.BackendServer.PATHS.put("wallet/index", wallet);
        }
    }

    @Test
    public void newWalletWithNoWithdrawalsYetGoesToWithdraw() throws Exception {
        ScreensEToJTest.user(10435);
        // A user with no withdrawals shows a count of 0 and still opens the withdrawal screen.
        NewMoneyActivity a = showing(NewMoneyActivity.class, new Intent(), "提现记录(0)", "¥100.00");
        Intent next = tapped(a, ReflectionHelpers.getField(a, "tv_tixian"));
        assertEquals(GetMoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100.00", next.getStringExtra("com.lannelix.getmoney.allmoney"));
    }

    /** Signs in the user with eleven withdrawals listed, one more than the wallet's first page holds. */
    private static com.alibaba.fastjson.JSONArray elevenWithdrawals(int user) {
        // Signs in the user and stores the eleven identical records under "moneylist" plus the
        // user id. The account is "138000" plus the id, so 10491 gives "13800010491". The list is
        // returned so that a test can change it after the screen has loaded.
        ScreensEToJTest.user(user);
        com.alibaba.fastjson.JSONArray done = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; i < 11; i++)
            done.add(com.alibaba.fastjson.JSON.parseObject("{\"money\":\"1.00\",\"status\":\"审核中\",\"addtime\":\"2026-12-01\",\"alaccount\":\"138000" + user + "\",\"type\":1}"));
        backend.BackendServer.STATE.put("moneylist" + user, done);
        return done;
    }

    @Test
    public void aWithdrawalMadeAfterTheSecondPageReloadsTheWalletFromItsFirst() throws Exception {
        com.alibaba.fastjson.JSONArray done = elevenWithdrawals(10491);
        NewMoneyActivity a = showing(NewMoneyActivity.class, new Intent(), "提现记录", "¥100.00");
        xrecyclerview.XRecyclerView list = a.findViewById(R.id.xrecyclerview);
        // The adapter count after the first page is the reference for the size of each later load.
        int firstPage = list.getAdapter().getItemCount();
        ScreensJToNTest.more(list);
        // The second page holds the one record left, so the count grows by exactly one.
        ScreensJToNTest.until(() -> list.getAdapter().getItemCount() == firstPage + 1);
        Intent withdraw = tapped(a, ReflectionHelpers.getField(a, "tv_tixian"));
        // the withdrawal screen was granted 10 yuan: the stand-in keeps the balance left and lists it first
        backend.BackendServer.STATE.put("money10491", 90.0);
        // One more record at the head makes twelve in all, as after a new withdrawal.
        done.add(0, done.get(0));
        // A RESULT_OK with tixian set to true makes the wallet reload its balance and records.
        shadowOf(a).receiveResult(withdraw, Activity.RESULT_OK, new Intent().putExtra("com.lannelix.tixian", true));
        ScreensJToNTest.until(() -> ScreensJToNTest.shows(a, "¥90.00"));
        assertTrue(drawn(ReflectionHelpers.getField(a, "tv_weiqumoney")));
        // After the reload the count equals the first page again, so the reload started from page
        // one and the second page was not appended again.
        assertEquals(firstPage, list.getAdapter().getItemCount());
    }

    @Test
    public void aWithdrawalTappedAfterTheSecondPageCarriesTheBalance() throws Exception {
        elevenWithdrawals(10493);
        NewMoneyActivity a = showing(NewMoneyActivity.class, new Intent(), "提现记录", "¥100.00");
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        int firstPage = list.getAdapter().getItemCount();
        // loadMore from the base class is the path here, where the previous test used
        // ScreensJToNTest.more.
        loadMore(list);
        ScreensJToNTest.until(() -> list.getAdapter().getItemCount() == firstPage + 1);
        // After a second page has loaded, the withdraw tap still passes the 100.00 balance.
        assertEquals("100.00", tapped(a, ReflectionHelpers.getField(a, "tv_tixian")).getStringExtra("com.lannelix.getmoney.allmoney"));
    }

    @Test
    public void withdrawalsOfAPageThatWasRefusedComeOnTheNextLoad() throws Exception {
        elevenWithdrawals(10492);
        NewMoneyActivity a = showing(NewMoneyActivity.class, new Intent(), "提现记录", "¥100.00");
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        int firstPage = list.getAdapter().getItemCount();
        // Only requests for the wallet's next page are refused with status 500.
        java.util.function.Function<backend.BackendServer.Req, Object> wallet = backend.BackendServer.PATHS.put("wallet/index4", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
        try {
            loadMore(list);
            waitFor(() -> "服务器繁忙".equals(toast()));
        } finally {
            backend.BackendServer.PATHS.put("wallet/index4", wallet);
        }
        // The refused page is asked for again, which shows the page counter did not move on when
        // the page was refused.
        loadMore(list);
        ScreensJToNTest.until(() -> list.getAdapter().getItemCount() == firstPage + 1);
    }

    @Test
    public void withdrawalBeyondTheBalanceIsRefusedThenGoesToSign() throws Exception {
        ScreensEToJTest.user(10436);
        // The allmoney extra is "0". The balance actually shown comes from the server's answer, as
        // the hint 128.50.
        WithdrawalActivity a = open(WithdrawalActivity.class, new Intent().putExtra("com.lannelix.getmoney.allmoney", "0"));
        EditText amount = a.findViewById(R.id.et_tixian);
        // both answers fill the account fields: the balance (its hint) and the stored account (its notice)
        waitFor(() -> "可提现128.50元".equals(String.valueOf(amount.getHint())) && !text(a, R.id.tv_tongzhi).isEmpty());
        type(a, R.id.et_zfb, "13800000436");
        type(a, R.id.et_wx, "张三");
        type(a, R.id.et_tixian, "200");
        a.findViewById(R.id.tv_subtixian).performClick();
        // 200 is more than the 128.50 available, so the screen refuses it without a request.
        assertEquals("提现金额必须小于或等于可提现金额", toast());
        type(a, R.id.et_tixian, "50");
        Thread.sleep(1001); // a tap within a second of the last one is dropped (CommonUtils.isFastDoubleClick)
        a.findViewById(R.id.tv_subtixian).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The next screen gets the amount and the account inside a Bundle under the "bundle"
        // extra.
        Bundle b = shadowOf(a).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals("50", b.getString("withdrawMoney"));
        assertEquals("13800000436", b.getString("alipayAccount"));
    }

    @Test
    public void aShortWithdrawalNoticeIsShown() throws Exception {
        // This handler echoes the request's "type" parameter in its notice, so the test can see
        // which type the screen asks for.
        java.util.function.Function<backend.BackendServer.Req, Object> tips = backend.BackendServer.PATHS.put("setting/tips/getTipInfo",
                r -> "{\"status\":200,\"reason\":\"\",\"data\":{\"info\":\"提现类型" + r.s("type") + "：1至3个工作日到账\"}}");
        try {
            WithdrawalActivity a = open(WithdrawalActivity.class, new Intent().putExtra("com.lannelix.getmoney.allmoney", "0"));
            // The screen asks for the notice of type 2.
            waitFor(() -> text(a, R.id.text6).startsWith("提现类型2"));
            assertEquals("提现类型2：1至3个工作日到账", text(a, R.id.text6));
            assertTrue(drawn(a.findViewById(R.id.text6)));
        } finally {
            backend.BackendServer.PATHS.put("setting/tips/getTipInfo", tips);
        }
    }

    @Test
    public void signingTheAgreementNeedsAFullIdNumber() throws Exception {
        ScreensEToJTest.user(10437);
        Bundle b = new Bundle();
        b.putString("alipayAccount", "13800000437");
        b.putString("accountName", "李四");
        b.putString("withdrawMoney", "30");
        SignActivity a = showing(SignActivity.class, new Intent().putExtra("bundle", b), "《提现服务协议》");
        // The ID number field is the first child of the card group.
        EditText id = (EditText) ((ViewGroup) a.findViewById(R.id.card)).getChildAt(0);
        // Fourteen digits are refused. The eighteen digits at the second attempt are accepted.
        id.setText("11010119900101");
        // The agreement box is ticked before submitting, so the refusal can only come from the ID
        // number.
        a.findViewById(R.id.agree).performClick();
        Thread.sleep(1001); // as above
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> "身份证号码有误".equals(toast()));
        assertEquals("身份证号码有误", toast());
        id.setText("110101199001011234");
        Thread.sleep(1001); // as above
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Once signed, the screen moves on to confirmation and passes the same bundle on.
        assertEquals(ConfirmWithdrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("30", next.getBundleExtra("bundle").getString("withdrawMoney"));
    }

    @Test
    public void withdrawalRecordsLoadPageByPage() throws Exception {
        RecordWithdrawActivity a = open(RecordWithdrawActivity.class, new Intent());
        // The adapter is read from the private field "adapter" to count the loaded records.
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = ReflectionHelpers.getField(a, "adapter");
        waitFor(() -> rows.getData().size() == 10);
        assertTrue(ScreensJToNTest.shows(a, "2026-11-01 10:00"));
        // The load-more callback is called directly, and 10 + 3 = 13 records follow.
        a.onLoadMoreRequested();
        waitFor(() -> rows.getData().size() == 13);
        assertEquals(13, rows.getData().size());
    }

    @Test
    public void aWithdrawalRecordsPageThatFailsLoadsAgainOnATap() throws Exception {
        java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        // Only the first request for page 2 fails: getAndSet returns false once and then true.
        // Every other request gets BackendServer's normal reply.
        backend.BackendServer.PATHS.put("settlement/app/withdraw/getWithdrawRecordList",
                r -> "2".equals(r.s("pageNum")) && !failed.getAndSet(true) ? null : backend.BackendServer.reply(r));
        try {
            RecordWithdrawActivity a = open(RecordWithdrawActivity.class, new Intent());
            com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = ReflectionHelpers.getField(a, "adapter");
            RecyclerView list = a.findViewById(R.id.recyclerview);
            waitFor(() -> rows.getData().size() == 10);
            // The list is scrolled on every poll until the failure footer is bound and can be
            // found by its text.
            waitFor(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return find(list, "加载失败，点击重试") != null;
            });
            // Tapping the failure footer asks for page 2 again, and this time it loads.
            find(list, "加载失败，点击重试").performClick();
            waitFor(() -> rows.getData().size() == 13);
            assertEquals(13, rows.getData().size());
        } finally {
            backend.BackendServer.PATHS.remove("settlement/app/withdraw/getWithdrawRecordList");
        }
    }

    @Test
    public void privateEarningsGoToWithdraw() {
        MeSirenActivity a = open(MeSirenActivity.class, new Intent());
        assertEquals("GetMoneyActivity", started(a, a.findViewById(R.id.tv_tixian)));
    }

    @Test
    public void rightsShowTheMembersLevelAndUpgradeAFan() throws Exception {
        RightsActivity a = showing(RightsActivity.class, new Intent().putExtra("auth", "0"), "邀请10位好友注册即可升级");
        // A plain member's upgrade opens the crown card screen.
        assertEquals("NormalCardActivity", started(a, a.findViewById(R.id.upgrade)));
    }

    @Test
    public void crownCardSumsTheChosenGoodsOnceAgreed() throws Exception {
        NormalCardActivity a = showing(NormalCardActivity.class, new Intent(), "定制真丝围巾", "定制羊绒披肩");
        // With nothing chosen the purchase is refused first. The agreement is checked only after
        // goods are chosen.
        a.findViewById(R.id.rl_buy).performClick();
        assertEquals("请先选择你想要的私人定制商品和数量", toast());
        RecyclerView goods = a.findViewById(R.id.myrecycler);
        // Two taps on "+" in the first row choose two units of that item.
        tap(goods.getChildAt(0), "+");
        tap(goods.getChildAt(0), "+");
        a.findViewById(R.id.rl_buy).performClick();
        assertEquals("请先同意红人装皇冠代理协议", toast());
        // Ticking the agreement lets the purchase go ahead.
        a.findViewById(R.id.iv_xieyi).performClick();
        a.findViewById(R.id.rl_buy).performClick();
        // Two units of one item total ¥396, which implies a unit price of 198.
        assertEquals("总金额：¥396", ReflectionHelpers.<android.widget.TextView>getField(a, "tv_all").getText().toString());
    }

    @Test
    public void aCrownCardWithOneNoticeStillSellsItsGoods() throws Exception {
        java.util.function.Function<backend.BackendServer.Req, Object> card = backend.BackendServer.PATHS.put("v21/disHuangguanFans", r -> {
            com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) backend.BackendServer.reply(r);
            // Removing the second readme entry leaves a single notice. The screen must still show
            // its goods and sell them.
            o.getJSONObject("data").getJSONArray("readme").remove(1);
            return o;
        });
        try {
            NormalCardActivity a = showing(NormalCardActivity.class, new Intent(), "1.收到商品7天内可申请退换", "定制真丝围巾");
            assertTrue(drawn(a.findViewById(R.id.rl_buy)));
            a.findViewById(R.id.rl_buy).performClick();
            assertEquals("请先选择你想要的私人定制商品和数量", toast());
        } finally {
            // compute with a function that returns the previous handler puts it back. If that
            // handler was null, compute removes the key instead.
            backend.BackendServer.PATHS.compute("v21/disHuangguanFans", (k, v) -> card);
        }
    }

    @Test
    public void aCrownCardWithoutBannersStillOpensItsNotice() throws Exception {
        java.util.function.Function<backend.BackendServer.Req, Object> card = backend.BackendServer.PATHS.put("v21/disHuangguanFans", r -> {
            com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) backend.BackendServer.reply(r);
            // With bannerlist removed from the reply, the notice link must still work.
            o.getJSONObject("data").remove("bannerlist");
            return o;
        });
        try {
            NormalCardActivity a = showing(NormalCardActivity.class, new Intent(), "1.收到商品7天内可申请退换", "定制真丝围巾");
            Intent notice = tapped(a, a.findViewById(R.id.tv_readall));
            assertTrue(notice.getStringExtra("com.lannelix.videoDetailActivity.linkurl").endsWith("H5/tuihuan.html"));
        } finally {
            backend.BackendServer.PATHS.compute("v21/disHuangguanFans", (k, v) -> card);
        }
    }

    @Test
    public void anAgreedCommissionWaitsForTheShop() throws Exception {
        Intent i = new Intent().putExtra("com.lannelix.merchantId", 433);
        com.lannelix.liangchenbufu.alliance.activity.ChangeProfitActivtiy a = showing(com.lannelix.liangchenbufu.alliance.activity.ChangeProfitActivtiy.class, i, "原佣金:5%", "店铺433");
        // The phone icon dials the shop's number from the commission info.
        assertEquals("tel:13800000000", tapped(a, a.findViewById(R.id.iv_phone_call)).getDataString());
        a.findViewById(R.id.first_submit).performClick();
        // An empty commission is refused before the confirmation dialog.
        assertEquals("请先输入协议佣金", toast());
        type(a, R.id.et_profit, "8");
        a.findViewById(R.id.first_submit).performClick();
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The title shows the commission as a decimal, so "8" appears as 8.0%.
        assertEquals("协议佣金修改为8.0%", shadowOf(d).getTitle().toString());
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // After confirming, the screen reopens itself with the intent it started, now showing that
        // it waits for the shop and the new 8%.
        showing(a.getClass(), shadowOf(a).getNextStartedActivity(), "等待商家确认", "8%");
    }

    @Test
    public void theShopsPhoneTapWithoutItsInfoDoesNothing() throws Exception {
        // An error code in place of the commission info hides the screen's first section.
        java.util.function.Function<backend.BackendServer.Req, Object> info = backend.BackendServer.PATHS.put("alliance/commission/info", r -> "{\"code\":\"40004\",\"msg\":\"商家不存在\"}");
        try {
            Activity a = open(com.lannelix.liangchenbufu.alliance.activity.ChangeProfitActivtiy.class, new Intent().putExtra("com.lannelix.merchantId", 433));
            waitFor(() -> !a.findViewById(R.id.rl_first).isShown());
            // Without the info there is no number, so the phone tap starts nothing.
            a.findViewById(R.id.iv_phone_call).performClick();
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        } finally {
            backend.BackendServer.PATHS.compute("alliance/commission/info", (k, v) -> info);
        }
    }

    @Test
    public void screensWithNothingToLoadOpenAndGoBack() {
        for (Class<? extends Activity> c : Arrays.asList(JDyuiqiActivity.class, OtherAmontActivity.class, YouHuiCardActivity.class)) {
            Activity a = open(c, new Intent());
            // JDyuiqiActivity and YouHuiCardActivity use R.id.back for going back, while
            // OtherAmontActivity uses R.id.iv_back.
            a.findViewById(c == JDyuiqiActivity.class || c == YouHuiCardActivity.class ? R.id.back : R.id.iv_back).performClick();
            assertTrue(c.getSimpleName(), a.isFinishing());
        }
        // TiXianHistoryActivity is checked only for opening with its list view present.
        assertTrue(open(TiXianHistoryActivity.class, new Intent()).findViewById(R.id.listview) != null);
    }
}
