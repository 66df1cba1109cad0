/*
 * Drives each screen through Robolectric against a backend whose answers come from handlers in
 * BackendServer.PATHS, keyed by request path, and checks what the screen shows or which activity
 * it starts. Each test opens an activity with open or showing and polls with until, which advances
 * the main looper and sleeps between checks. It then inspects the view tree with shows and all.
 * Tests that need a different answer replace a PATHS entry and restore or remove it in a finally
 * block, so later tests get the usual answer. signedIn stores a user id before every test, and one
 * test overwrites it with 0.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import xrecyclerview.XRecyclerView;

/** The screens JiaoChengActivity .. NewPaiHangBangActivity as their callers open them, answered by the backend stand-in. */
public class ScreensJToNTest extends BackendTest {

    /**
     * Runs before each test so that screens reading the stored USER_ID see a signed-in user;
     * redeemCodesNeedASignedInUser overwrites it with 0 afterwards.
     */
    @Before
    public void signedIn() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 10001);
    }

    /**
     * setClass changes the passed intent itself, so extras from the caller or from an intent
     * captured with getNextStartedActivity are kept. setup takes the activity through create,
     * start, resume and visible before it is returned.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** Idles the main looper until the condition holds (the stand-in answered), at most 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round. A round advances the paused main looper by
        // 20 ms and also sleeps 20 ms of real time, giving work on other threads time to post
        // back. 500 rounds of 20 ms make the 10 s bound.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that became true during the last round
        // passes and one that never did fails with "no answer".
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Whether a TextView under v shows text containing s. */
    static boolean shows(View v, String s) {
        // Matches substrings in depth-first order and ignores visibility, so hidden views count
        // too. Tests that care about visibility check it separately. Subclasses such as Button and
        // EditText also count as TextViews.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    /**
     * Starting from the decor view means titles and headers outside the content view are searched
     * too.
     */
    static boolean shows(Activity a, String s) {
        return shows(a.getWindow().getDecorView(), s);
    }

    /**
     * Invokes the listener stored in the list's private mLoadingListener field, which starts the
     * screen's next-page load without scrolling to the footer.
     */
    static void more(XRecyclerView list) {
        ((XRecyclerView.LoadingListener) ReflectionHelpers.getField(list, "mLoadingListener")).onLoadMore();
    }

    @Test
    public void tutorialsListAndOpenTheTappedOne() throws Exception {
        JiaoChengActivity a = open(JiaoChengActivity.class, new Intent());
        ListView list = a.findViewById(R.id.lv_jiaocheng);
        until(() -> list.getAdapter().getCount() == 4);
        // Position 2 is the third tutorial, so the extras of the started web screen must be that
        // row's name and link.
        shadowOf(list).performItemClick(2);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("如何提现", web.getStringExtra("com.lannelix.webview.name"));
        assertEquals("https://h5.example/jiaocheng3.html", web.getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    @Test
    public void withdrawHistoryPagesThenSaysNoMore() throws Exception {
        MoneyHistoryActivity a = open(MoneyHistoryActivity.class, new Intent());
        XRecyclerView list = a.findViewById(R.id.recyclerview);
        // The first page is in once its amount text appears; the masked account line comes from
        // the same answer.
        until(() -> shows(a, "¥10.00"));
        assertTrue(shows(a, "支付宝账号:138****0001"));
        int firstPage = list.getAdapter().getItemCount();
        more(list);
        // The second page adds exactly two rows to the adapter count, which also includes the
        // list's own header and footer items.
        until(() -> list.getAdapter().getItemCount() == firstPage + 2);
        more(list);
        // Checked without until, so the no-more-data toast has to appear at once, before any
        // further request is answered.
        assertEquals(a.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemCodesShowCountPriceAndTheUsersCodes() throws Exception {
        MyDhMaActivity a = open(MyDhMaActivity.class, new Intent());
        until(() -> shows(a, "我的兑换码数量：12个"));
        assertTrue(shows(a, "30元/个"));
        until(() -> shows(a, "DH1000101"));
        // A code that is not in the first answer must not be shown before another page is loaded.
        assertFalse(shows(a, "DH1000111"));
    }

    @Test
    public void redeemCodesOfAPageThatFailedComeOnTheNextLoad() throws Exception {
        MyDhMaActivity a = open(MyDhMaActivity.class, new Intent());
        XRecyclerView list = a.findViewById(R.id.recyclerview);
        until(() -> shows(a, "DH1000101"));
        int firstPage = list.getAdapter().getItemCount();
        // put returns the previous handler, kept in codes and restored in finally, so only this
        // one load is answered with the failure status.
        java.util.function.Function<backend.BackendServer.Req, Object> codes = backend.BackendServer.PATHS.put("v20/myDuihuanma", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
        try {
            more(list);
            until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.BackendServer.PATHS.put("v20/myDuihuanma", codes);
        }
        // A failed load must not advance the page, so this load asks for the same page again and
        // its two rows arrive.
        more(list);
        until(() -> list.getAdapter().getItemCount() == firstPage + 2);
    }

    @Test
    public void achievementsShowTheSoldCountAndStars() throws Exception {
        MyAchieveActivity a = open(MyAchieveActivity.class, new Intent());
        // 1900 sold at 850 per star gives 1900 / 850 = 2 stars with 200 left over, which matches
        // the stars text checked next.
        until(() -> shows(a, "已销售：1900件"));
        assertTrue(shows(a, "已收获:2枚"));
        assertTrue(shows(a, "每销售850件点亮一颗星"));
    }

    @Test
    public void achievementsDrawTheNodesPastTheSoldCountUnreachedWhenScrolledTo() throws Exception {
        MyAchieveActivity a = open(MyAchieveActivity.class, new Intent());
        until(() -> shows(a, "已销售：1900件"));
        android.support.v7.widget.RecyclerView strip = a.findViewById(R.id.recyclerView);
        // the strip shows one node at a time: 0 and 850 are reached by 1900 sold, 1700 .. 5100 are not
        for (int i = 1; i <= 6; i++) {
            // Each row is as wide as the strip, so scrolling by one strip width brings the next
            // node to child 0. Round 1 shows the 850 node, and rounds 2 to 6 show 1700, 2550,
            // 3400, 4250 and 5100.
            strip.scrollBy(strip.getWidth(), 0);
            shadowOf(Looper.getMainLooper()).idle();
            android.widget.ImageView node = strip.getChildAt(0).findViewById(R.id.image);
            // isShown and a non-zero width make sure the row is laid out and visible, not only
            // bound.
            assertTrue(node.isShown() && strip.getChildAt(0).getWidth() > 0);
            // Only the 850 node is at or below 1900 sold, so only round 1 expects the
            // progress_select image.
            assertEquals(i == 1, node.getDrawable() != null && shadowOf(node.getDrawable()).getCreatedFromResId() == R.mipmap.progress_select);
        }
    }

    @Test
    public void achievementsWithSomeStarsCollectedDrawTheNodesPastTheSoldCountUnreached() throws Exception {
        MyAchieveActivity a = open(MyAchieveActivity.class, new Intent());
        until(() -> shows(a, "已销售：1900件"));
        android.support.v7.widget.RecyclerView strip = a.findViewById(R.id.recyclerView);
        // 2000 sold, one star collected: the strip runs from 850 as the screen lists it, 850 and 1700 reached
        List<com.lannelix.liangchenbufu.entity.Node> nodes = new ArrayList<>();
        // Builds nodes 850, 1700, ..., 5100 (i * 850 for i from 1 to 6), labelled "1" to "6".
        for (int i = 1; i <= 6; i++) nodes.add(new com.lannelix.liangchenbufu.entity.Node(i * 850 + "", i + ""));
        com.lannelix.liangchenbufu.adapter.MyAchieveAdapter adapter = new com.lannelix.liangchenbufu.adapter.MyAchieveAdapter(a);
        // With 2000 sold, 850 and 1700 are reached and 2550 is not, since 1700 <= 2000 < 2550.
        adapter.setList(nodes, 2000, 1);
        strip.setAdapter(adapter);
        for (int i = 0; i < 6; i++) {
            // Lets the strip lay out after setAdapter or the previous scroll; this loop checks
            // before scrolling, so round 0 is the 850 node.
            shadowOf(Looper.getMainLooper()).idle();
            View left = strip.getChildAt(0).findViewById(R.id.left_line);
            assertTrue(left.isShown() && strip.getChildAt(0).getWidth() > 0);
            assertTrue(left.getBackground() instanceof android.graphics.drawable.ColorDrawable);
            // Rounds 0 and 1 (850 and 1700) expect the first color and the rest expect white.
            assertEquals(i < 2 ? 0xfff5b73a : 0xffffffff, ((android.graphics.drawable.ColorDrawable) left.getBackground()).getColor());
            strip.scrollBy(strip.getWidth(), 0);
        }
    }

    @Test
    public void redeemCodesNeedASignedInUser() throws Exception {
        // A stored id of 0 replaces the one from signedIn, and the screen must answer with the
        // sign-in toast instead of loading.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 0);
        open(MyDhMaActivity.class, new Intent());
        until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    static List<View> all(View v, int id, List<View> out) {
        // Pre-order, depth-first collection into out. Callers pass a fresh list on each poll so
        // matches from earlier polls don't pile up.
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void fansListThenChatWithATappedFan() throws Exception {
        MyfansActivity a = open(MyfansActivity.class, new Intent());
        View list = a.findViewById(R.id.fansRecyList);
        // the header's own chat button comes first, then one a row
        until(() -> all(list, R.id.iv_wx, new ArrayList<>()).size() > 2);
        assertTrue(shows(list, "白桦"));
        // Index 0 is the header's button and index 1 the first row's, so index 2 is the second
        // row's button, whose fan id 20001 is expected in the chat intent.
        all(list, R.id.iv_wx, new ArrayList<>()).get(2).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", chat.getStringExtra("com.lannelix.intent.id"));
        // Reopens the captured intent as the caller would, and the chat screen must show the id it
        // was given.
        MessageActivity m = open(MessageActivity.class, chat);
        assertTrue(shows(m, "20001"));
    }

    @Test
    public void rankingShowsTheUsersTotalsAndSwitchesBoards() throws Exception {
        NewPaiHangBangActivity a = open(NewPaiHangBangActivity.class, new Intent());
        until(() -> shows(a, "ID10001 第18名"));
        assertEquals("¥1280.00", ((TextView) a.findViewById(R.id.tv_xflj)).getText().toString());
        // Tapping the spending tab must make its list visible at once, and its rows come from a
        // separate answer.
        a.findViewById(R.id.rl_xfb).performClick();
        View spending = a.findViewById(R.id.recyclerview_xf);
        assertEquals(View.VISIBLE, spending.getVisibility());
        until(() -> shows(spending, "当前消费金额:¥5000.00"));
        a.findViewById(R.id.iv_hd).performClick();
        // The rules button starts a web screen with the rules link in the link extra.
        assertEquals("https://h5.example/paihang-rules.html", shadowOf(a).getNextStartedActivity().getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    @Test
    public void levelShowsTheFansRightsAndTheirIcons() throws Exception {
        LevelActivity a = open(LevelActivity.class, new Intent());
        until(() -> shows(a, "我的等级：粉丝"));
        assertEquals("粉丝权益", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shows(a, "邀请3位粉丝即可升级店主"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void customersShowCountsAndTheSearchFiltersByName() throws Exception {
        MyKehuActivity a = open(MyKehuActivity.class, new Intent());
        View list = a.findViewById(R.id.recyclerview);
        until(() -> shows(a, "店铺粉丝总数：12人") && shows(list, "白桦"));
        assertTrue(shows(a, "引路人"));
        a.findViewById(R.id.tv_search).performClick();
        // An empty search field gives a toast instead of a request.
        until(() -> "请先输入用户昵称".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) a.findViewById(R.id.et_search)).setText("海棠");
        a.findViewById(R.id.tv_search).performClick();
        // After a name is entered, the list must contain the matching customer and no longer
        // contain the other one.
        until(() -> shows(list, "海棠") && !shows(list, "白桦"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void customersOfTheNewListOfferToCallTheReferrersPhone() throws Exception {
        // The switch selects the screen's other list, answered through the fansList path
        // registered next. That answer has an empty fans list and a referrer with a phone number.
        // The finally block turns the switch off and drops the handler.
        SPUtil.setSwithPo(RuntimeEnvironment.getApplication(), true);
        backend.BackendServer.PATHS.put("user/gateway/query/fansList", r -> "{\"status\":200,\"reason\":\"\",\"data\":{\"status\":\"200\",\"data\":{"
                + "\"fansCount\":\"1\",\"dainzhuCount\":\"0\",\"tiefenCount\":\"0\",\"fensiCount\":\"1\",\"dainzhuNew\":\"0\",\"tiefenNew\":\"0\",\"fensiNew\":\"0\","
                + "\"parentempty\":\"0\",\"parentuser\":{\"auth\":\"dianzhu\",\"avatar\":\"\",\"username\":\"引路人\",\"userid\":\"10000\",\"phone\":\"13600000000\"},"
                + "\"pageAll\":1,\"tipshow\":\"0\",\"tip\":\"\",\"isFilterButton\":0,\"fanslist\":[]}}}");
        try {
            MyKehuActivity a = open(MyKehuActivity.class, new Intent());
            until(() -> shows(a, "引路人"));
            ((View) ReflectionHelpers.getField(a, "iv_phone")).performClick();
            assertFalse(a.isFinishing());
            android.app.Dialog call = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(call.isShowing() && shows(call.getWindow().getDecorView(), "13600000000"));
        } finally {
            SPUtil.setSwithPo(RuntimeEnvironment.getApplication(), false);
            backend.BackendServer.PATHS.remove("user/gateway/query/fansList");
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aCustomerAboutToExpireOffersACallToTheirPhone() throws Exception {
        String path = "v38/v4/app-user/fans-list-app39";
        java.util.function.Function<backend.BackendServer.Req, Object> plain = backend.BackendServer.PATHS.get(path);
        // Wraps the usual handler and changes only the first "isSoonExpire":"0" in its text to
        // "1", so exactly one customer is marked as about to expire. String.valueOf turns the
        // handler's result into text first.
        backend.BackendServer.PATHS.put(path, r -> String.valueOf(plain.apply(r)).replaceFirst("\"isSoonExpire\":\"0\"", "\"isSoonExpire\":\"1\""));
        try {
            MyKehuActivity a = open(MyKehuActivity.class, new Intent());
            ViewGroup list = a.findViewById(R.id.recyclerview);
            until(() -> shows(list, "阿青"));
            View row = list.getChildAt(0);
            // Walks the rows until the one showing the expected name. until has already seen that
            // name in the list, so some child has it.
            for (int i = 0; !shows(row, "阿青"); i++) row = list.getChildAt(i);
            View phone = row.findViewById(R.id.iv_phone);
            // Only the about-to-expire row is expected to show its phone button.
            assertTrue(phone.isShown());
            phone.performClick();
            android.app.Dialog call = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(call != null && call.isShowing() && shows(call.getWindow().getDecorView(), "13800000000"));
        } finally {
            backend.BackendServer.PATHS.put(path, plain);
        }
    }

    /** Opens the screen as its caller does and waits until it shows every text. */
    static <T extends Activity> T showing(Class<T> c, Intent i, String... texts) throws InterruptedException {
        T a = open(c, i);
        // Every text must be present at the same time before the activity is returned.
        until(() -> java.util.Arrays.stream(texts).allMatch(t -> shows(a, t)));
        return a;
    }

    @Test
    public void redBeanTotalsAndTheirDays() throws Exception {
        LeijiHdActivity a = showing(LeijiHdActivity.class, new Intent(), "今日收获:12", "320", "红豆每日零点结算");
        XRecyclerView list = a.findViewById(R.id.xrecyclerview);
        int firstPage = list.getAdapter().getItemCount();
        more(list);
        // A load-more on the totals list adds exactly two rows before the other two screens are
        // checked.
        until(() -> list.getAdapter().getItemCount() == firstPage + 2);
        showing(MyliejiHdActivity.class, new Intent(), "红豆总数：86个", "2026年12月", "好友阿青下单");
        showing(MyYushouHdActivity.class, new Intent(), "红豆总数：86个");
    }

    @Test
    public void earningsListsShowTheirRows() throws Exception {
        showing(MyfsLjActivity.class, new Intent(), "粉丝阿青购物返利 +1.00元");
        showing(MgjLjGoodsDetailActivity.class, new Intent(), "蘑菇街好物1号");
        showing(MgjYjGoodsDetailActivity.class, new Intent(), "蘑菇街好物2号");
        showing(MyDZYuJiActivity.class, new Intent(), "366.80", "150.00");
        showing(MyFsYuJiActivity.class, new Intent(), "36.80");
    }

    @Test
    public void fansEarningsLoadTheirNextPage() throws Exception {
        MyfsLjActivity a = showing(MyfsLjActivity.class, new Intent(), "粉丝阿青购物返利 +1.00元");
        XRecyclerView list = a.findViewById(R.id.recyclerview);
        int firstPage = list.getAdapter().getItemCount();
        more(list);
        until(() -> list.getAdapter().getItemCount() == firstPage + 2);
    }

    @Test
    public void mogujieListsShowTheirOwnGoods() throws Exception {
        MgjMoreActivity more = showing(MgjMoreActivity.class, new Intent(), "蘑菇街好物1");
        // The goods screen must not show the first item of the coupon screen's list.
        assertFalse(shows(more, "蘑菇街领券1"));
        showing(MgjQuanActivity.class, new Intent(), "蘑菇街领券1");
        // Passes the upload type and title extras the way the screen's caller sets them.
        showing(MgjjingxuanMoreActivity.class, new Intent().putExtra("com.lannelix.uploadtype", "3").putExtra("com.lannelix.title", "精选"), "蘑菇街精选1");
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void purchasesListByTabAfterABuy() throws Exception {
        // after a buy the experience-hall tab is the one shown
        NewBuyListActivity a = open(NewBuyListActivity.class, new Intent().putExtra("com.lannelix.frombuysuccess", true));
        View hall = a.findViewById(R.id.tiyanrecyclerview);
        // the three lists are three answers, the completed one with the tab counts: a tab tapped before its list came stays empty
        android.support.v7.widget.RecyclerView waiting = a.findViewById(R.id.failrecyclerview);
        // Waits for all three answers. The experience-hall list is shown with its rows, the
        // completed tab's label carries the count of 12, and the waiting list has more than its
        // header and footer.
        until(() -> shows(hall, "体验订单商品1") && hall.getVisibility() == View.VISIBLE
                && "已完成(12)".equals(((TextView) a.findViewById(R.id.tv_success)).getText().toString())
                && waiting.getAdapter().getItemCount() > 2); // rows beyond the list's header and footer
        // Switching tabs shows the completed list, whose rows came with the earlier answer.
        a.findViewById(R.id.rl_success).performClick();
        View done = a.findViewById(R.id.recyclerview);
        until(() -> shows(done, "已返订单商品1") && done.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.rl_fail).performClick();
        until(() -> shows(waiting, "未返订单商品1"));
        showing(MyBuyActivity.class, new Intent(), "我的订单商品1");
    }

    @Test
    public void purchasesLoadTheirNextPageOnce() throws Exception {
        MyBuyActivity a = showing(MyBuyActivity.class, new Intent(), "我的订单商品1");
        XRecyclerView list = a.findViewById(R.id.xrecyclerview);
        int firstPage = list.getAdapter().getItemCount();
        more(list);
        until(() -> list.getAdapter().getItemCount() > firstPage);
        // First waits for any growth, then requires exactly two new rows, so a page appended twice
        // fails.
        assertEquals(firstPage + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void purchasesOfAPageThatWasRefusedComeOnTheNextLoad() throws Exception {
        MyBuyActivity a = showing(MyBuyActivity.class, new Intent(), "我的订单商品1");
        XRecyclerView list = a.findViewById(R.id.xrecyclerview);
        int firstPage = list.getAdapter().getItemCount();
        // answered from data.json, so no handler to put back
        backend.BackendServer.PATHS.put("v38/v4/app-user/buy-order", r -> "{\"status\":\"500\",\"reason\":\"服务器繁忙\"}");
        try {
            ScreenTestBase.loadMore(list);
            until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.BackendServer.PATHS.remove("v38/v4/app-user/buy-order");
        }
        ScreenTestBase.loadMore(list);
        // The refused page is requested again and adds its two rows.
        until(() -> list.getAdapter().getItemCount() == firstPage + 2);
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void purchasesWithNothingInProcessKeepTheirTabs() throws Exception {
        java.util.function.Function<backend.BackendServer.Req, Object> listed = backend.BackendServer.PATHS.get("v17/buyGoods17");
        // Requests with type "0" get an empty processing list that still carries the tab counts;
        // every other type gets the usual answer.
        backend.BackendServer.PATHS.put("v17/buyGoods17", r -> "0".equals(r.s("type"))
                ? "{\"status\":200,\"reason\":\"\",\"data\":{\"pageAll\":1,\"count\":0,\"marketCount\":4,\"successCount\":12,\"waitCount\":0,\"goodslist\":[]}}"
                : listed.apply(r));
        try {
            NewBuyListActivity a = open(NewBuyListActivity.class, new Intent());
            TextView done = a.findViewById(R.id.tv_success);
            // the processing tab is the one shown: its empty answer shows the no-data view
            until(() -> a.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE && "已完成(12)".equals(done.getText().toString()));
            View menu = a.findViewById(R.id.ll_menu);
            // Lets layout finish so the tab menu's size can be checked. The menu must stay visible
            // with a non-zero size even though the shown list is empty.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(menu.isShown() && menu.getWidth() > 0 && menu.getHeight() > 0);
            a.findViewById(R.id.rl_success).performClick();
            View list = a.findViewById(R.id.recyclerview);
            // The completed tab still loads and shows its rows after the empty one.
            until(() -> shows(list, "已返订单商品1") && list.getVisibility() == View.VISIBLE);
        } finally {
            backend.BackendServer.PATHS.put("v17/buyGoods17", listed);
        }
    }

    @Test
    public void rebateTabsTurnTheirPages() {
        NewFanLiActivity a = open(NewFanLiActivity.class, new Intent());
        android.support.design.widget.TabLayout tabs = a.findViewById(R.id.sliding_tabs);
        // The tabs are checked without waiting for any answer: four tabs, the fourth labelled for
        // querying.
        assertEquals(4, tabs.getTabCount());
        assertEquals("查询", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(2).select();
        // Selecting the third tab must move the pager to page index 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void spendingHistoryShowsTheFirstPage() throws Exception {
        showing(LeiJiXiaoFeiActivity.class, new Intent(), "购物消费 ¥15.00", "2026-12-01");
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void moreNewFansOpenFromTheFansScreen() throws Exception {
        MyfansActivity fans = open(MyfansActivity.class, new Intent());
        View more = fans.findViewById(R.id.showMore);
        // the header with "more" is there from the start: wait for the new fans of the answer
        until(() -> more.isShown() && shows(fans, "阿青"));
        more.performClick();
        // Opens the details screen with the intent the fans screen started, keeping its extras.
        MyfansDetailsActivity a = open(MyfansDetailsActivity.class, shadowOf(fans).getNextStartedActivity());
        until(() -> shows(a.findViewById(R.id.fansRecyList), "白桦"));
    }

    @Test
    public void allEarningsShowTheTotalsOfTheDayBefore() throws Exception {
        // The totals, the red-bean count and the figure of the day before must all appear
        // together.
        showing(NewAllShouYiActivity.class, new Intent(), "累计收益总额：1024.00元", "我的红豆收益：86个", "20.10");
    }
}
