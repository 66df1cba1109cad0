/*
 * Robolectric tests that open the goods detail and search screens with the intent extras their
 * callers send, then check what the screens show, start and toast. Replies come from
 * BackendServer, whose static PATHS map ties a request path to a handler. Several tests swap in a
 * handler that returns null, an error body or altered data, and put the earlier one back in a
 * finally block, because the map is shared by later tests. Login state and the user id are written
 * through SPUtil before the screen is opened, because the screens read them while loading. Small
 * static helpers read fields by reflection, build intents, find rows and consume started intents,
 * and the tests chain these.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendServer;

/** Group goods's screens: the goods details and searches, opened as their callers open them. */
public class ScreensGoodsTest extends ScreenTestBase {

    /**
     * Reads the TextView held in the named field of the activity, so the field must exist on the
     * activity's own class and hold a TextView, or the cast throws.
     */
    static String shown(Activity a, String field) {
        return ((TextView) field(a, field)).getText().toString();
    }

    /** What the screen keeps in a field (a list header's view, a tab's fragment). */
    static Object field(Object o, String name) {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass is not found and ends in the AssertionError below.
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Wrapping the reflective failure in an AssertionError makes a renamed or missing
            // field fail the test, and the checked exception need not be declared by every caller.
            throw new AssertionError(e);
        }
    }

    /** The rows' titles (each after its mall's mark), joined by commas. */
    static String titles(RecyclerView list, int id) {
        // Because each title sits after its mall's mark, the tests match this string with patterns
        // such as ".*A,.*B", where each ".*" stands for a mark.
        return String.join(",", ScreensEToJTest.rows(list, id));
    }

    /**
     * Builds the intent the detail screens read: an upload type and a goods id. The tests pass "0"
     * for the JD, VIP, market and Taobao screens, "2" for the PDD screen and "" for one Taobao
     * case.
     */
    static Intent goods(String type, String id) {
        return new Intent().putExtra("com.lannelix.uploadtype", type).putExtra("com.lannelix.goodActivity.goodsid", id);
    }

    @Test
    public void jdDetailShowsTheGoodsOfItsId() throws Exception {
        // Goods id 3001 is expected to load a known shop name and title from the backend.
        NewJdGoodsDetailActivity a = open(NewJdGoodsDetailActivity.class, goods("0", "3001"));
        // The shop name field starts empty, so it turning non-empty marks the detail reply as
        // applied.
        waitFor(() -> !shown(a, "tv_dianpu").isEmpty());
        assertEquals("京东自营旗舰店", shown(a, "tv_dianpu"));
        assertTrue(shown(a, "tv_title").endsWith("蓝牙耳机 降噪"));
        assertEquals("领券购买", text(a, R.id.tv_buy));
    }

    @Test
    public void jdDetailOfGoodsOffTheShelfCloses() throws Exception {
        // Id 9999 is the id these tests use for goods off the shelf, and the screen is expected to
        // finish itself.
        NewJdGoodsDetailActivity a = open(NewJdGoodsDetailActivity.class, goods("0", "9999"));
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void vipDetailBuysAtTheGoodsLink() throws Exception {
        // The buy tap is checked only with login set, so the preference is written before the
        // screen opens.
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        NewVipGoodsDetailActivity a = open(NewVipGoodsDetailActivity.class, goods("0", "4001"));
        waitFor(() -> !shown(a, "tv_dianpu").isEmpty());
        assertEquals("唯品会精选", shown(a, "tv_dianpu"));
        a.findViewById(R.id.tv_buy).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // once.
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(VipWebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("https://vip.example/buy/4001", buy.getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    @Test
    public void aTaobaoGoodsBuyOpensTheAuthorisationPageServed() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        // The user id 39 stored here shows up in the authorisation URL checked below.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 39);
        NewTBGoodsDetailActivity a = open(NewTBGoodsDetailActivity.class, goods("", "583920"));
        // goodDetailEntity is set only after the detail reply arrives, and the buy tap is made
        // only then.
        waitFor(() -> field(a, "goodDetailEntity") != null);
        a.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent auth = shadowOf(a).getNextStartedActivity();
        assertEquals(TbBannerWebActivity.class.getName(), auth.getComponent().getClassName());
        // The started intent is opened as the next screen, so the web page sees the same extras
        // the app would pass.
        Activity page = open(TbBannerWebActivity.class, auth);
        // The expected URL is the backend base URL plus the auth page path with userid=39, the id
        // stored above.
        assertEquals(Contant.BACKEND_URL + "H5/tbauth.html?userid=39", loaded(page, R.id.webview));
        // once the page has been opened (as the phone's web view fetches it), the buy goes on to its popup
        new java.net.URL(loaded(page, R.id.webview)).openStream().close();
        // A new detail screen for the same goods now shows its popupWindow on the buy tap instead
        // of starting the authorisation page again.
        NewTBGoodsDetailActivity again = open(NewTBGoodsDetailActivity.class, goods("", "583920"));
        waitFor(() -> field(again, "goodDetailEntity") != null);
        again.findViewById(R.id.tv_buy).performClick();
        assertTrue(((android.widget.PopupWindow) field(again, "popupWindow")).isShowing());
    }

    @Test
    public void pddDetailShowsTheGoodsOfItsId() throws Exception {
        NewPddGoodsDetailActivity a = open(NewPddGoodsDetailActivity.class, goods("2", "5001"));
        waitFor(() -> !shown(a, "tv_dianpu").isEmpty());
        assertEquals("拼多多好物店", shown(a, "tv_dianpu"));
        assertEquals("29.90", shown(a, "tv_quanmoney"));
    }

    /** The latest popup after the search screen read a link copied before it opened. */
    static android.widget.PopupWindow clipboardPopup(String link) throws Exception {
        // The link is put on the clipboard before the search screen opens, because the screen
        // reads the clip while opening.
        android.content.Context app = RuntimeEnvironment.getApplication();
        ((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("", link));
        open(SearchActivity.class, new Intent().putExtra("com.lannelix.IS_SEARCH", true).putExtra("SearchType", "tb"));
        // Running the main looper for 600 ms lets the screen's delayed work finish, so the popup
        // captured next is the one present before the event.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // Holding the earlier popup lets the wait below compare by identity and notice a new popup
        // even when one was already shown.
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The posted event asks the open search screen to read the clipboard again, and that read
        // is what brings up the new popup.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.lannelix.liangchenbufu.eventMessage.UpdataKouLinEvent());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aCopiedGoodsLinkPopsUpItsGoodsForEachMallOrNoReward() throws Exception {
        // Each pair is a copied link and the text its popup must show. The last goods id, 1, is
        // expected to show the copied link itself instead of a goods title.
        String[][] links = {{"https://item.taobao.com/item.htm?id=7101", "遮阳帽 女"}, {"https://m.vip.com/product-801.html", "碎花连衣裙"},
                {"https://mobile.yangkeduo.com/goods.html?goods_id=5101", "保温杯 316"},
                {"https://mobile.yangkeduo.com/goods.html?goods_id=1", "https://mobile.yangkeduo.com/goods.html?goods_id=1"}};
        for (String[] l : links) {
            closeScreens(); // the link is copied again after leaving the search screen
            // The popup is captured once and then polled, because its content view is filled after
            // it appears.
            android.widget.PopupWindow pop = clipboardPopup(l[0]);
            waitFor(() -> drawn(find(pop.getContentView(), l[1])));
            // The link is the assertion message, so a failure names the mall whose popup was
            // wrong.
            assertTrue(l[0], pop.isShowing() && drawn(find(pop.getContentView(), l[1])));
        }
    }

    /** The popup that the search screen opens by itself, with no further event, for a link copied before it opened. */
    static android.widget.PopupWindow copiedLinkPopup(String link, String title) throws Exception {
        ((android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("", link));
        // No event is posted here, unlike clipboardPopup, so the popup must come from the screen's
        // own start-up read of the clipboard.
        open(SearchActivity.class, new Intent().putExtra("com.lannelix.IS_SEARCH", true).putExtra("SearchType", "tb"));
        // The wait needs both a popup and the title drawn inside it, since an empty popup may
        // appear before its goods load.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && drawn(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), title)));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aLinkCopiedBeforeTheSearchOpensPopsUpItsGoodsAtOnce() throws Exception {
        android.widget.PopupWindow pop = copiedLinkPopup("https://item.taobao.com/item.htm?id=7101", "遮阳帽 女");
        assertTrue(pop != null && pop.isShowing() && drawn(find(pop.getContentView(), "遮阳帽 女")));
    }

    @Test
    public void theTaobaoPopupOfACopiedLinkClosesOnItsNoButton() throws Exception {
        android.widget.PopupWindow pop = copiedLinkPopup("https://item.taobao.com/item.htm?id=7101", "遮阳帽 女");
        // tv_no is looked up inside the popup's own content view, because the popup's views are
        // not part of the activity's view tree.
        pop.getContentView().findViewById(R.id.tv_no).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void aSearchedGoodsOpensItsDetailToBuyAndShare() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        // The search word is passed as the search text extra built by word().
        JDSearchActivity s = open(JDSearchActivity.class, word("机械键盘"));
        RecyclerView list = s.findViewById(R.id.xrecyclerview);
        waitFor(() -> !titles(list, R.id.tv_title).isEmpty());
        tapRow(list, R.id.tv_title, "茶轴");
        // The intent the row tap started is opened as the detail screen, carrying the goods id the
        // list put in it.
        NewJdGoodsDetailActivity a = open(NewJdGoodsDetailActivity.class, shadowOf(s).getNextStartedActivity());
        waitFor(() -> shown(a, "tv_title").endsWith("机械键盘 茶轴"));
        assertTrue(shown(a, "tv_title").endsWith("机械键盘 茶轴"));
        // The buy tap starts a screen with the goods' JD link, and that intent is consumed here so
        // the share intent is the next one read.
        a.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("https://item.jd.com/3103.html", shadowOf(a).getNextStartedActivity().getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
        ScreensEToJTest.submit(a, R.id.tv_sharefg);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(CreatkoulingActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets a share code in place of the plain goods id.
        assertEquals("￥jd3103￥", share.getStringExtra("com.lannelix.goodActivity.goodsid"));
    }

    @Test
    public void pddDetailBuyPopsUpTheWayToPinduoduo() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        NewPddGoodsDetailActivity a = open(NewPddGoodsDetailActivity.class, goods("2", "5101"));
        waitFor(() -> shown(a, "tv_title").endsWith("保温杯 316"));
        a.findViewById(R.id.tv_buy).performClick();
        // The latest popup is taken right after the tap, because the buy tap on this screen opens
        // a popup rather than a screen.
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor(() -> drawn(pop.getContentView().findViewById(R.id.gopdd)));
        assertTrue(pop.isShowing() && drawn(pop.getContentView().findViewById(R.id.gopdd)));
        // Tapping the Pinduoduo button is expected both to close the popup and to start a view of
        // the goods' mobile URL as intent data.
        pop.getContentView().findViewById(R.id.gopdd).performClick();
        assertTrue(!pop.isShowing());
        assertEquals("https://mobile.yangkeduo.com/goods.html?goods_id=5101", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void categoryListsItsGoodsCheapestFirstAndThoseWithACoupon() throws Exception {
        GoodsListActivity a = open(GoodsListActivity.class, new Intent().putExtra("catname", "连衣裙"));
        // The list sits in the first tab's fragment, kept in the goodsListFragment1 field, so it
        // is reached through that fragment's view.
        RecyclerView list = ((Fragment) field(a, "goodsListFragment1")).getView().findViewById(R.id.xrecyclerview);
        waitFor(() -> !titles(list, R.id.tv_title).isEmpty());
        // The pattern fixes the order: the three dresses must appear cheapest first, each after
        // its mall mark.
        assertTrue(titles(list, R.id.tv_title), titles(list, R.id.tv_title).matches(".*雪纺,.*碎花,.*针织"));
        // After the tap the first goods drops out and the other two stay in the same order, the
        // ones the test name calls those with a coupon.
        a.findViewById(R.id.iv_icon).performClick();
        waitFor(() -> !titles(list, R.id.tv_title).contains("雪纺"));
        assertTrue(titles(list, R.id.tv_title), titles(list, R.id.tv_title).matches(".*碎花,.*针织"));
    }

    /** The list of the screen's first tab. */
    static RecyclerView firstTab(android.support.v4.app.FragmentActivity a) {
        // get(0) takes the first fragment the manager lists, and it throws when the screen has
        // added none yet.
        return a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.xrecyclerview);
    }

    @Test
    public void pddSearchListsTheGoodsOfTheWord() throws Exception {
        PddGoodsSearchActivity a = open(PddGoodsSearchActivity.class, new Intent().putExtra("catname", "保温杯"));
        waitFor(() -> !titles(firstTab(a), R.id.tv_title).isEmpty());
        assertTrue(titles(firstTab(a), R.id.tv_title).matches(".*保温杯 316,.*保温杯 儿童"));
    }

    @Test
    public void pddSearchOfAWordNoGoodsHoldShowsNoMore() throws Exception {
        PddGoodsSearchActivity a = open(PddGoodsSearchActivity.class, new Intent().putExtra("catname", "电视机"));
        // The no-more view is taken from the same first fragment as the list it replaces.
        View none = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rl_nomore);
        // The word has no goods, so the list is hidden and the no-more view shown in its place.
        waitFor(() -> firstTab(a).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void jdSearchListsTheGoodsOfTheWord() throws Exception {
        JDGoodsSearchActivity a = open(JDGoodsSearchActivity.class, new Intent().putExtra("catname", "机械键盘"));
        waitFor(() -> !titles(firstTab(a), R.id.tv_title).isEmpty());
        assertTrue(titles(firstTab(a), R.id.tv_title).matches(".*青轴,.*茶轴"));
    }

    @Test
    public void tbSearchListsTheGoodsOfTheWord() throws Exception {
        TBGoodsSearchActivity a = open(TBGoodsSearchActivity.class, new Intent().putExtra("catname", "遮阳帽"));
        waitFor(() -> !titles(firstTab(a), R.id.tv_title).isEmpty());
        assertTrue(titles(firstTab(a), R.id.tv_title), titles(firstTab(a), R.id.tv_title).matches(".*遮阳帽 女,.*遮阳帽 儿童"));
    }

    @Test
    public void taobaoSearchKeepsItsGoodsWhenTheNextPageFailsAndLoadsItAgain() throws Exception {
        java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        // This handler replaces the Taobao search path for this test only and is removed in the
        // finally block below.
        BackendServer.PATHS.put("v38/taobaoGoodsSearchNew", r -> {
            String page = r.s("page");
            // getAndSet makes only the first page-2 request fail: it returns false once and true
            // after that, so a retry gets data.
            if ("2".equals(page) && !failed.getAndSet(true)) return null;
            // Page 1's data is served for every page, with page 2 told apart by the title prefix
            // added below.
            r.p.put("page", "1");
            com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) BackendServer.reply(r);
            // Setting pageAll to 2 tells the list there is a second page to load.
            o.getJSONObject("data").put("pageAll", 2);
            if ("2".equals(page))
                for (Object g : o.getJSONObject("data").getJSONArray("goods"))
                    ((com.alibaba.fastjson.JSONObject) g).put("title", "新" + ((com.alibaba.fastjson.JSONObject) g).getString("title"));
            return o;
        });
        try {
            TBGoodsSearchActivity a = open(TBGoodsSearchActivity.class, new Intent().putExtra("catname", "遮阳帽"));
            waitFor(() -> !titles(firstTab(a), R.id.tv_title).isEmpty());
            // loadMore is called on each poll, so after the failed page-2 request the next poll
            // asks again and gets the prefixed goods.
            waitFor(() -> {
                loadMore(firstTab(a));
                return titles(firstTab(a), R.id.tv_title).contains("新遮阳帽 儿童");
            });
            assertTrue(drawn(firstTab(a)));
            // The four rows must be page 1's two goods followed by page 2's two prefixed goods, so
            // the failed page neither cleared nor repeated rows.
            assertTrue(titles(firstTab(a), R.id.tv_title), titles(firstTab(a), R.id.tv_title).matches(".*遮阳帽 女,.*遮阳帽 儿童,.*新遮阳帽 女,.*新遮阳帽 儿童"));
        } finally {
            BackendServer.PATHS.remove("v38/taobaoGoodsSearchNew");
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp")
    public void searchPageSendsTheTypedWordToTheTaobaoSearch() {
        SearchActivity a = open(SearchActivity.class, new Intent().putExtra("com.lannelix.IS_SEARCH", true).putExtra("SearchType", "tb"));
        EditText word = a.findViewById(R.id.et_tb_search);
        // The editor action is sent with the search box focused, as it is when the keyboard's
        // search key is pressed.
        shadowOf(a).setCurrentFocus(word);
        // An empty box gives the prompt toast and starts nothing, so the next started intent below
        // comes from the second search.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", toast());
        word.setText("遮阳帽");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TBGoodsSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("遮阳帽", next.getStringExtra("catname"));
        // The typed word also joins the Taobao search history tags.
        assertTrue(drawn(find(a.findViewById(R.id.tb_historytagview), "遮阳帽")));
    }

    @Test
    public void searchPagePlatformButtonsSendTheWordToTheChosenPlatform() {
        SearchActivity a = open(SearchActivity.class, new Intent().putExtra("com.lannelix.IS_SEARCH", true).putExtra("SearchType", "tb"));
        // Tapping the top bar shows the platform choices, and choosing JD hides them again.
        a.findViewById(R.id.rl_tb_top).performClick();
        assertTrue(drawn(a.findViewById(R.id.rb_jd)));
        a.findViewById(R.id.rb_jd).performClick();
        assertFalse(drawn(a.findViewById(R.id.rb_jd)));
        EditText word = a.findViewById(R.id.et_tb_search);
        shadowOf(a).setCurrentFocus(word);
        word.setText("耳机");
        // The go button sends the word to the JD search, the platform chosen above, instead of
        // Taobao.
        a.findViewById(R.id.tv_search_go).performClick();
        assertEquals("耳机", started(a, JDSearchActivity.class));
    }

    /**
     * Builds the intent that the word searches read their search text from.
     */
    static Intent word(String s) {
        return new Intent().putExtra("com.lannelix.search.txt", s);
    }

    /**
     * Checks the next started screen's class and returns its search text. It consumes that intent,
     * so each call reads the next screen started.
     */
    static String started(Activity a, Class<?> c) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return next.getStringExtra("com.lannelix.search.txt");
    }

    @Test
    public void searchOpensAHotWordsKindAndATypedWordInAll() throws Exception {
        // Hot words load from the backend, so the tag view is polled for a known word before a
        // tap.
        NewSearchActivity a = open(NewSearchActivity.class, new Intent());
        View hot = a.findViewById(R.id.rementagview);
        waitFor(() -> find(hot, "连衣裙") != null);
        // The hot word tapped opens the user search, while the typed word below opens the search
        // of all kinds.
        tap(hot, "小美");
        assertEquals("小美", started(a, SearchUserActivity.class));
        type(a, R.id.et_search, "穿搭");
        a.findViewById(R.id.iv_search).performClick();
        assertEquals("穿搭", started(a, NewSearchAllActivity.class));
        assertTrue(find(a.findViewById(R.id.historytagview), "穿搭") != null);
    }

    @Test
    public void searchOpenedAgainShowsTheWordsSearchedBefore() throws Exception {
        NewSearchActivity a = open(NewSearchActivity.class, new Intent());
        type(a, R.id.et_search, "穿搭");
        a.findViewById(R.id.iv_search).performClick();
        assertEquals("穿搭", started(a, NewSearchAllActivity.class));
        // Finishing the first screen and opening a new one checks that the history survives in
        // storage, not only in the old screen.
        a.finish();
        NewSearchActivity b = open(NewSearchActivity.class, new Intent());
        assertTrue(drawn(find(b.findViewById(R.id.historytagview), "穿搭")));
        // With a saved word, the empty-history hint is hidden.
        assertFalse(b.findViewById(R.id.tv_history_tishi).isShown());
        assertTrue(tap(b.findViewById(R.id.historytagview), "穿搭"));
        assertEquals("穿搭", started(b, NewSearchAllActivity.class));
    }

    @Test
    public void searchAllShowsEachKindThatMentionsTheWord() throws Exception {
        NewSearchAllActivity a = open(NewSearchAllActivity.class, word("穿搭"));
        GridView goods = a.findViewById(R.id.gv_pro), users = a.findViewById(R.id.gv_hongren);
        // The goods grid filling marks the reply as applied, and the other grids are checked only
        // then.
        waitFor(() -> goods.getAdapter().getCount() > 0);
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals(1, ((GridView) a.findViewById(R.id.gv_brand)).getAdapter().getCount());
        assertEquals(1, ((GridView) a.findViewById(R.id.gv_video)).getAdapter().getCount());
        // performItemClick with no view clicks row 0, the first user, whose id 20001 is expected
        // in the started intent.
        users.performItemClick(null, 0, 0);
        assertEquals(20001, shadowOf(a).getNextStartedActivity().getIntExtra("com.lannelix.persondetailactivity.userid", 0));
    }

    @Test
    public void searchAllOfAWordNothingMentionsShowsNoData() throws Exception {
        NewSearchAllActivity a = open(NewSearchAllActivity.class, word("电视机"));
        // Nothing mentions the word, so the whole results area is hidden and the no-data text
        // shown.
        waitFor(() -> a.findViewById(R.id.scrollview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void goodsSearchListsTheGoodsOfTheWord() throws Exception {
        NewSearchProActivity a = open(NewSearchProActivity.class, word("穿搭"));
        RecyclerView list = a.findViewById(R.id.gv_pro);
        // Rows here show their text in tv_jieshao rather than tv_title.
        waitFor(() -> !titles(list, R.id.tv_jieshao).isEmpty());
        assertTrue(titles(list, R.id.tv_jieshao), titles(list, R.id.tv_jieshao).matches(".*穿搭 连衣裙,.*穿搭 小白鞋"));
    }

    @Test
    public void storeSearchOpensTheStoreOfTheWord() throws Exception {
        NewSearchStoreActivity a = open(NewSearchStoreActivity.class, word("良品"));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // More than two items are awaited because the list holds rows besides the store row.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        // The result of rows is discarded: it is called only before the children are read.
        ScreensEToJTest.rows(list);
        View store = null;
        // Scans the attached rows for the first that holds a store image. If none does, store
        // stays null and the click below throws.
        for (int i = 0; store == null && i < list.getChildCount(); i++) store = list.getChildAt(i).findViewById(R.id.iv_store);
        store.performClick();
        // The store tapped must open with id 802.
        assertEquals(802, shadowOf(a).getNextStartedActivity().getIntExtra("com.lannelix.intent.id", 0));
    }

    @Test
    public void videoSearchListsTheVideosOfTheWord() throws Exception {
        NewSearchVideoActivity a = open(NewSearchVideoActivity.class, word("穿搭"));
        waitFor(() -> !ScreensEToJTest.rows(a, R.id.miaoshu).isEmpty());
        assertEquals(Arrays.asList("夏日穿搭"), ScreensEToJTest.rows(a, R.id.miaoshu));
    }

    @Test
    public void userSearchFollowsTheUserTapped() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        // Sets up user 46 on the backend side before the search loads the follow state.
        ScreensEToJTest.user(46);
        SearchUserActivity a = open(SearchUserActivity.class, word("小美"));
        waitFor(() -> ScreensEToJTest.rows(a, R.id.tv_nickname).contains("小美穿搭"));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        View follow = null;
        // As with the store row, the first attached row with a follow button is tapped, and none
        // found leaves follow null.
        for (int i = 0; follow == null && i < list.getChildCount(); i++) follow = list.getChildAt(i).findViewById(R.id.tv_guanzhu);
        follow.performClick();
        // The button's text changing to the followed label shows the reply was applied to the row.
        waitFor(() -> ScreensEToJTest.rows(a, R.id.tv_guanzhu).contains("已关注"));
        assertEquals("关注成功", toast());
    }

    /** Taps the list's row showing a title that ends with the given text. */
    static void tapRow(RecyclerView list, int id, String end) {
        // As in the store test, rows is called before the children are read.
        ScreensEToJTest.rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Only attached rows are searched, so a row scrolled out of view is not found and the
            // error below is thrown.
            if (v instanceof TextView && ((TextView) v).getText().toString().endsWith(end)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + end);
    }

    @Test
    public void jdWordSearchOpensTheGoodsTapped() throws Exception {
        JDSearchActivity a = open(JDSearchActivity.class, word("机械键盘"));
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> !titles(list, R.id.tv_title).isEmpty());
        assertTrue(titles(list, R.id.tv_title).matches(".*青轴,.*茶轴"));
        tapRow(list, R.id.tv_title, "茶轴");
        // The tapped row passes its goods id to the screen it starts.
        assertEquals("3103", shadowOf(a).getNextStartedActivity().getStringExtra("com.lannelix.goodActivity.goodsid"));
    }

    @Test
    public void vipWordSearchOpensTheGoodsTapped() throws Exception {
        VipSearchActivity a = open(VipSearchActivity.class, word("连衣裙"));
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> !titles(list, R.id.tv_title).isEmpty());
        tapRow(list, R.id.tv_title, "针织连衣裙");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewVipGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("802", next.getStringExtra("com.lannelix.goodActivity.goodsid"));
    }

    @Test
    public void aVipSearchRefreshThatFailsKeepsTheGoodsShown() throws Exception {
        VipSearchActivity a = open(VipSearchActivity.class, word("连衣裙"));
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> !titles(list, R.id.tv_title).isEmpty());
        // put returns the handler it replaced, or null, which decides how the finally block
        // restores the map.
        java.util.function.Function<BackendServer.Req, Object> search = BackendServer.PATHS.put("v38/weipinhuiGoodsSearch", r -> null);
        try {
            // a finger pulls the list down from its top and lets go
            for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_UP, 600}})
                list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
            // isRefreshing is the list's own field, read by reflection, and the pull must have set
            // it.
            assertTrue((boolean) field(list, "isRefreshing"));
            // The wait also ends if the list becomes hidden, so the drawn check below catches a
            // failed refresh that hid the list.
            waitFor(() -> !(boolean) field(list, "isRefreshing") || !list.isShown());
            assertTrue(drawn(list));
            assertTrue(titles(list, R.id.tv_title).contains("针织连衣裙"));
        } finally {
            // Restores the previous handler, or removes the path when none was there before.
            if (search == null) BackendServer.PATHS.remove("v38/weipinhuiGoodsSearch"); else BackendServer.PATHS.put("v38/weipinhuiGoodsSearch", search);
        }
    }

    @Test
    public void highCommissionSearchFindsTheTypedWord() throws Exception {
        GaoYongSearchActivity a = open(GaoYongSearchActivity.class, new Intent());
        // Before any word is typed, the screen lists three goods.
        waitFor(() -> ScreensEToJTest.rows(a.findViewById(R.id.mRecyclerView), R.id.miaoshu).size() == 3);
        EditText word = a.findViewById(R.id.et_search);
        shadowOf(a).setCurrentFocus(word);
        word.setText("面膜");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching the word narrows the list to its two matching goods.
        waitFor(() -> ScreensEToJTest.rows(a.findViewById(R.id.mRecyclerView), R.id.miaoshu).size() == 2);
        assertEquals(Arrays.asList("补水面膜", "清洁面膜"), ScreensEToJTest.rows(a.findViewById(R.id.mRecyclerView), R.id.miaoshu));
        word.setText("电视机");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A word with no goods leaves a toast instead of rows.
        waitFor(() -> "抱歉，暂时没有搜到该商品".equals(toast()));
        assertEquals("抱歉，暂时没有搜到该商品", toast());
    }

    @Test
    public void brandSearchFindsTheStoresGoodsOfTheTypedWord() throws Exception {
        BrandSearchProActivity a = open(BrandSearchProActivity.class, new Intent().putExtra("com.lannelix.intent.id", 801));
        RecyclerView list = a.findViewById(R.id.gv_pro);
        waitFor(() -> !titles(list, R.id.tv_jieshao).isEmpty());
        // A single space is typed to check that blank text counts as empty and gives the not-null
        // toast.
        type(a, R.id.et_search, " ");
        a.findViewById(R.id.iv_search).performClick();
        assertEquals(a.getString(R.string.search_not_null), toast());
        type(a, R.id.et_search, "连衣裙");
        a.findViewById(R.id.iv_search).performClick();
        waitFor(() -> !titles(list, R.id.tv_jieshao).contains("小白鞋"));
        // [^,]* allows no comma, so exactly one row must remain: the store's dress.
        assertTrue(titles(list, R.id.tv_jieshao), titles(list, R.id.tv_jieshao).matches("[^,]*穿搭 连衣裙"));
    }

    /**
     * Writes the login flag and the user id, the two preferences the collect and buy tests need.
     */
    static void login(int id) {
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", id);
    }

    @Test
    public void goodsPageShowsTheGoodsAndCollectsIt() throws Exception {
        login(30001);
        ProDetailActivity a = open(ProDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", 9301));
        waitFor(() -> !shown(a, "tv_detail").isEmpty());
        assertEquals("真丝围巾", shown(a, "tv_detail"));
        assertEquals("¥199.00", shown(a, "tv_price"));
        // The first tap collects and the second cancels, each confirmed by its own toast.
        a.findViewById(R.id.collection).performClick();
        waitFor(() -> a.getString(R.string.collectionsuccess).equals(toast()));
        a.findViewById(R.id.collection).performClick();
        waitFor(() -> a.getString(R.string.cancelcollectionsuccess).equals(toast()));
        assertEquals(a.getString(R.string.cancelcollectionsuccess), toast());
    }

    @Test
    public void aGoodsPageRefreshThatFailsStopsItsSpinner() throws Exception {
        ProDetailActivity a = open(ProDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", 9301));
        waitFor(() -> !shown(a, "tv_detail").isEmpty());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(drawn(list));
        // discovery/show is made to fail only while the refresh runs, and the old handler is
        // restored in the finally block.
        java.util.function.Function<BackendServer.Req, Object> show = BackendServer.PATHS.put("discovery/show", r -> null);
        try {
            for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_UP, 600}})
                list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
            assertTrue((boolean) field(list, "isRefreshing"));
            // The spinner state must return to false even though the refresh got no reply.
            waitFor(() -> !(boolean) field(list, "isRefreshing"));
        } finally {
            BackendServer.PATHS.put("discovery/show", show);
        }
        assertFalse((boolean) field(list, "isRefreshing"));
    }

    @Test
    public void aGoodsPageRefreshTheServerRefusesStillCollectsTheGoods() throws Exception {
        // A user id of its own keeps this collect from meeting state left by the other collect
        // test, which uses 30001.
        login(30009);
        ProDetailActivity a = open(ProDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", 9301));
        waitFor(() -> !shown(a, "tv_detail").isEmpty());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertTrue(drawn(list));
        // This time the server answers with a status 500 body instead of nothing.
        java.util.function.Function<BackendServer.Req, Object> show = BackendServer.PATHS.put("discovery/show", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
        try {
            for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_UP, 600}})
                list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
            waitFor(() -> !(boolean) field(list, "isRefreshing"));
        } finally {
            BackendServer.PATHS.put("discovery/show", show);
        }
        // The collect tap is made after the refused refresh, to check that the goods kept from the
        // first load still serve it.
        a.findViewById(R.id.collection).performClick();
        waitFor(() -> a.getString(R.string.collectionsuccess).equals(toast()));
        assertEquals(a.getString(R.string.collectionsuccess), toast());
    }

    @Test
    public void goodsPageOfGoodsOffTheShelfCloses() throws Exception {
        ProDetailActivity a = open(ProDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", 9999));
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void smallShopGoodsShowsItsPriceAndCollectsIt() throws Exception {
        login(30002);
        SmallProDetailActivity a = open(SmallProDetailActivity.class, new Intent().putExtra("com.lannelix.smallshop.goods", 9401));
        // The buy label is set from the detail reply, so its text marks the load done.
        waitFor(() -> !text(a, R.id.tv_buy).isEmpty());
        assertEquals("去购买 ¥59.00", text(a, R.id.tv_buy));
        assertEquals("加入购物车", text(a, R.id.tv_addcar));
        a.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> a.getString(R.string.collectionsuccess).equals(toast()));
        assertEquals(a.getString(R.string.collectionsuccess), toast());
    }

    @Test
    public void smallShopGoodsOffTheShelfIsToldSo() throws Exception {
        open(SmallProDetailActivity.class, new Intent().putExtra("com.lannelix.smallshop.goods", 9999));
        // For the off-shelf id the screen shows a toast instead of closing.
        waitFor(() -> "商品已下架".equals(toast()));
        assertEquals("商品已下架", toast());
    }

    @Test
    public void smallShopGoodsThatFailToLoadLeaveNoLoadingShowing() throws Exception {
        // The network error text is read from resources so the expected toast tracks the app's own
        // string.
        String failed = RuntimeEnvironment.getApplication().getString(R.string.network_error);
        java.util.function.Function<BackendServer.Req, Object> detail = BackendServer.PATHS.put("xiaodian/goods10", r -> null);
        try {
            open(SmallProDetailActivity.class, new Intent().putExtra("com.lannelix.smallshop.goods", 9401));
            waitFor(() -> failed.equals(toast()));
        } finally {
            // compute with a function that returns detail puts back the old handler, and it
            // removes the path when detail was null.
            BackendServer.PATHS.compute("xiaodian/goods10", (k, v) -> detail);
        }
        assertEquals(failed, toast());
        // No dialog may still be showing, so a loading dialog left open after the failure fails
        // the test.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void marketDetailShowsTheGoodsOfItsId() throws Exception {
        TYGNewGoodsDetailActivity a = open(TYGNewGoodsDetailActivity.class, goods("0", "7201"));
        waitFor(() -> !text(a, R.id.tv_good_jieshao).isEmpty());
        assertEquals("冰丝 可水洗", text(a, R.id.tv_good_jieshao));
        assertEquals("淘宝价:¥129.00", text(a, R.id.tv_price));
        // After a good load, the retry text is not drawn.
        assertFalse(drawn(a.findViewById(R.id.refreshText)));
    }

    @Test
    public void marketDetailThatFailedToLoadOffersARetry() throws Exception {
        // The market detail path answers status 500 only while the screen first loads.
        java.util.function.Function<BackendServer.Req, Object> detail = BackendServer.PATHS.put("v30/goodsMarket", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
        TYGNewGoodsDetailActivity a;
        try {
            // a is declared outside the try so it stays usable after the handler is restored.
            a = open(TYGNewGoodsDetailActivity.class, goods("0", "7201"));
            waitFor(() -> drawn(a.findViewById(R.id.refreshText)));
        } finally {
            BackendServer.PATHS.put("v30/goodsMarket", detail);
        }
        assertEquals("加载失败，点击刷新", text(a, R.id.refreshText));
        // The retry is touched after the real handler is back, so this load succeeds.
        touch(a.findViewById(R.id.refreshText));
        waitFor(() -> !text(a, R.id.tv_good_jieshao).isEmpty());
        assertEquals("冰丝 可水洗", text(a, R.id.tv_good_jieshao));
        assertFalse(drawn(a.findViewById(R.id.refreshText)));
    }

    @Test
    public void marketDetailLoadedAgainKeepsOneSharePicturePerImage() throws Exception {
        java.util.function.Function<BackendServer.Req, Object> detail = BackendServer.PATHS.get("v30/goodsMarket");
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        // The first request gets the normal reply, and each later one gets the same reply with a
        // changed description, so a reload can be seen.
        BackendServer.PATHS.put("v30/goodsMarket", r -> asked.incrementAndGet() == 1 ? detail.apply(r)
                : String.valueOf(detail.apply(r)).replace("冰丝 可水洗", "冰丝 可水洗 新款"));
        TYGNewGoodsDetailActivity a;
        try {
            a = open(TYGNewGoodsDetailActivity.class, goods("0", "7201"));
            waitFor(() -> !text(a, R.id.tv_good_jieshao).isEmpty());
            // The event makes the screen load the detail again, which the second reply marks.
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent());
            waitFor(() -> text(a, R.id.tv_good_jieshao).equals("冰丝 可水洗 新款"));
        } finally {
            BackendServer.PATHS.put("v30/goodsMarket", detail);
        }
        assertEquals("冰丝 可水洗 新款", text(a, R.id.tv_good_jieshao));
        // After two loads of a one-image goods, mList must still hold one entry, so a reload must
        // not add its picture again.
        assertEquals(1, ((java.util.List<?>) field(a, "mList")).size());
    }

    @Test
    public void tbDetailScrolledToItsRecommendationsDrawsThem() throws Exception {
        NewTBGoodsDetailActivity a = open(NewTBGoodsDetailActivity.class, goods("0", "7101").putExtra("Refer", "首页"));
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        // the goods' details fill the header above the rows: the list is scrolled once both have come
        waitFor(() -> a.findViewById(R.id.tv_cai).isShown() && !shown(a, "tv_dianpu").isEmpty());
        // Scrolling to the last adapter position brings the recommendation rows below the header
        // into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> drawn(a.findViewById(R.id.tv_tyg_title)));
        assertTrue(drawn(a.findViewById(R.id.tv_tyg_title)) && drawn(a.findViewById(R.id.rl_top_img)));
        // The recommendation row shown must be the expected sandals.
        assertTrue(text(a, R.id.tv_tyg_title).endsWith("凉鞋 平底"));
    }

    @Test
    public void pddDetailOpenedAfterASignInStaysOnItsGoods() throws Exception {
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.util.function.Function<BackendServer.Req, Object> detail = BackendServer.PATHS.get("v39/pinduoduoGoodsDetail");
        // Each request's goods id is recorded and then passed to the normal handler.
        BackendServer.PATHS.put("v39/pinduoduoGoodsDetail", r -> { asked.add(String.valueOf(r.s("goodsid"))); return detail.apply(r); });
        try {
            // A sticky event is kept by the bus and given to the screen when it registers, as if a
            // sign-in had just finished.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.lannelix.liangchenbufu.eventMessage.UpdataBuyEvent());
            NewPddGoodsDetailActivity a = open(NewPddGoodsDetailActivity.class, goods("2", "5001"));
            waitFor(() -> asked.size() >= 2 && !shown(a, "tv_dianpu").isEmpty());
            // The screen asks twice, once on opening and once for the event, and both requests
            // must use the goods id 5001.
            assertEquals(Arrays.asList("5001", "5001"), asked);
            assertEquals("拼多多好物店", shown(a, "tv_dianpu"));
            assertFalse(a.isFinishing());
        } finally {
            BackendServer.PATHS.put("v39/pinduoduoGoodsDetail", detail);
        }
    }

    @Test
    public void marketDetailOfGoodsOffTheShelfCloses() throws Exception {
        // As on the other detail screens, id 9999 makes the market detail finish itself.
        TYGNewGoodsDetailActivity a = open(TYGNewGoodsDetailActivity.class, goods("0", "9999"));
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
