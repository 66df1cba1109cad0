/*
 * Drives the order, small-shop, collection, goods-list, rating and comment screens under
 * Robolectric. Each activity is opened with the intent its caller would send, and the tests check
 * views, toasts, started intents and returned results. Tests that need a failing server swap one
 * handler in backend.BackendServer.PATHS and put the previous handler back in a finally block, so
 * later tests get the normal responses again. List contents are read with all, which binds every
 * adapter position into a fresh holder, and firstRow lays a list out so its real row views can be
 * clicked. miniPrograms briefly replaces the application's static WeChat API so that mini program
 * launches can be captured.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;

import org.junit.Test;

/** The order group's screens, opened as their callers open them, against the backend stand-in. */
public class ScreensOrderTest extends ScreenTestBase {

    /**
     * Pops the next intent the activity started from its shadow, so each call returns a newer
     * intent or null once none is left; assertNull(next(a)) therefore means the last action
     * started nothing further.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void orderMenuOpensTheMogujieOrdersOfTheUser() {
        // Signs in user 10001, the id that the loaded page URL must carry as its userid parameter.
        ScreensEToJTest.user(10001);
        MyOrderActivity a = open(MyOrderActivity.class, new Intent());
        a.findViewById(R.id.tv_mgj).performClick();
        MgjOrderActivity m = open(MgjOrderActivity.class, next(a));
        assertEquals(Contant.REQUEST_PATH + "H5/mgjorder.html?userid=10001", loaded(m, R.id.webview));
        assertEquals("蘑菇街订单", text(m, R.id.txt_name));
    }

    @Test
    public void taobaoOrdersWaitForTheTaobaoSignIn() {
        ScreensEToJTest.user(10001);
        MyOrderActivity a = open(MyOrderActivity.class, new Intent());
        // This tap is expected to show a toast and start nothing, because the orders of this tab
        // wait for a separate sign-in; the order screen is then opened directly below to check its
        // URL.
        a.findViewById(R.id.tv_taobao).performClick();
        toast();
        assertNull(next(a));
        assertEquals(Contant.REQUEST_PATH + "H5/tborder.html?userid=10001", loaded(open(TbOrderActivity.class, new Intent()), R.id.webview));
    }

    @Test
    public void aPaidOfflineOrderShowsItsShopAndAmountsAndLeadsToTheTotals() throws Exception {
        ScreensEToJTest.user(10001);
        UnderLineOrderActivity u = open(UnderLineOrderActivity.class, new Intent());
        RecyclerView list = u.findViewById(R.id.xrecyclerview);
        // More than two items means real rows have arrived beyond the list's header and footer
        // positions.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        // Tapping the first real row starts the paid-order screen, which the next line opens from
        // the popped intent.
        firstRow(list).performClick();
        SuccessOrderActivity s = open(SuccessOrderActivity.class, next(u));
        assertEquals("小林面馆", text(s, R.id.tv_who));
        assertEquals("45.00", text(s, R.id.tv_pay_money));
        // The reduction is shown negated with its unit, so a reduction of 5.00 reads "-5.00元".
        assertEquals("-5.00元", text(s, R.id.tv_manjian_money));
        assertEquals("X3001", text(s, R.id.tv_order_no));
        s.findViewById(R.id.other).performClick();
        FailOrderActivity f = open(FailOrderActivity.class, next(s));
        // The repay tap must ask for exactly one mini program launch through the captured WeChat
        // API.
        assertEquals(1, miniPrograms(() -> f.findViewById(R.id.repay).performClick()).size());
        // A back key on this screen finishes it without starting another activity, which the next
        // two assertions check.
        f.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(f.isFinishing());
        assertNull(next(f));
    }

    /**
     * Matches by suffix because the detail text of a row may carry a prefix before the goods
     * title.
     */
    static boolean listed(Activity a, String title) {
        return ScreensEToJTest.rows(a, R.id.tv_detail).stream().anyMatch(t -> t.endsWith(title));
    }

    @Test
    public void goodsPutInTheSmallShopShowThereOnlyOnce() throws Exception {
        ScreensEToJTest.user(10444);
        // The rebate extra "1.5" is what shows as "150个" two lines below; the id extra 777 is the
        // goods that the shop list will later name "商品777".
        Intent pick = new Intent().putExtra("com.lannelix.submitxuanhuo.detail", "连衣裙").putExtra("com.lannelix.submitxuanhuo.price", "59.00")
                .putExtra("com.lannelix.submitxuanhuo.fanli", "1.5").putExtra("com.lannelix.intent.id", 777);
        SubmitXuanHuoActivity a = open(SubmitXuanHuoActivity.class, pick);
        assertEquals("150个", text(a, R.id.tv_fan));
        a.findViewById(R.id.tv_save).performClick();
        // Saving finishes this screen and starts the small shop, so the shop intent is only popped
        // once the finish is seen.
        waitFor(a::isFinishing);
        MySmallShopActivity shop = open(MySmallShopActivity.class, next(a));
        waitFor(() -> listed(shop, "商品777"));
        assertTrue(listed(shop, "小店商品1"));
        // putExtra changes the same pick intent and returns it, so this second open keeps the
        // title, price, rebate and id 777 and adds the high-rebate flag and the total "8.88".
        SubmitXuanHuoActivity again = open(SubmitXuanHuoActivity.class, pick.putExtra("com.lannelix.submitxuanhuo.fanliheight", 1)
                .putExtra("com.lannelix.submitxuanhuo.fanliAll", "8.88"));
        assertEquals("¥8.88", text(again, R.id.tv_gaoyong));
        again.findViewById(R.id.tv_save).performClick();
        // Saving goods that are already in the shop must end in the duplicate toast rather than in
        // a second upload or a new screen.
        waitFor(() -> "该商品已在小店中".equals(toast()));
        assertNull(next(again));
    }

    @Test
    public void aGoodsThatFailsToReachTheSmallShopLeavesNoUploadShowing() throws Exception {
        ScreensEToJTest.user(10452);
        SubmitXuanHuoActivity a = open(SubmitXuanHuoActivity.class, new Intent().putExtra("com.lannelix.submitxuanhuo.detail", "连衣裙")
                .putExtra("com.lannelix.submitxuanhuo.price", "59.00").putExtra("com.lannelix.submitxuanhuo.fanli", "1.5").putExtra("com.lannelix.intent.id", 778));
        // put returns the handler it replaces; a handler that returns null makes the request fail,
        // which the app reports with the network-failure toast.
        java.util.function.Function<backend.BackendServer.Req, Object> add = backend.BackendServer.PATHS.put("xiaodian/add10", r -> null);
        try {
            a.findViewById(R.id.tv_save).performClick();
            waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        } finally {
            // compute with a function that returns the saved handler puts it back; if there was
            // none, compute removes the key instead of storing null.
            backend.BackendServer.PATHS.compute("xiaodian/add10", (k, v) -> add);
        }
        assertEquals("网络异常，请稍后重试", toast());
        // No dialog may still be showing after the failure, so the upload progress must have been
        // dismissed.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        assertNull(next(a));
    }

    @Test
    public void aGoodsLongPressedAndConfirmedLeavesTheSmallShop() throws Exception {
        ScreensEToJTest.user(10445);
        MySmallShopActivity shop = open(MySmallShopActivity.class, new Intent());
        waitFor(() -> listed(shop, "小店商品1"));
        // The header counts the goods of the shop; after the removal it must read zero.
        assertEquals("全部商品 1", text(shop, R.id.tv_pro));
        RecyclerView list = shop.findViewById(R.id.recyclerview);
        // Adapter position 2 holds the shop's goods row; a long press on its content area opens a
        // confirm dialog.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_pro).performLongClick();
        // Confirms the removal by tapping the view with the confirm text inside the latest
        // dialog's window.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> !listed(shop, "小店商品1"));
        assertEquals("全部商品0", text(shop, R.id.tv_pro));
    }

    @Test
    public void aSmallShopThatFailsToLoadClosesItsLoadingAndSaysSo() throws Exception {
        ScreensEToJTest.user(10446);
        // Failing the cart request makes the shop's first load fail as the screen opens.
        java.util.function.Function<backend.BackendServer.Req, Object> cart = backend.BackendServer.PATHS.put("v18/cart", r -> null);
        try {
            MySmallShopActivity shop = open(MySmallShopActivity.class, new Intent());
            waitFor(() -> "网络异常，请稍后重试".equals(toast()));
            assertEquals("网络异常，请稍后重试", toast());
            // The loading dialog is a private field of BaseActivity, so it is read by reflection
            // to check that the failure closed it.
            java.lang.reflect.Field loading = com.lannelix.liangchenbufu.base.BaseActivity.class.getDeclaredField("dialog");
            loading.setAccessible(true);
            org.junit.Assert.assertFalse(((com.lannelix.liangchenbufu.weight.ProgressCustomDialog) loading.get(shop)).isShow());
        } finally {
            // Puts the saved handler back with put, so the key keeps its earlier value.
            backend.BackendServer.PATHS.put("v18/cart", cart);
        }
    }

    @Test
    public void aTaobaoGoodsPickedInTheSearchPageGoesBackAsItsLink() {
        AddProTbActivity a = open(AddProTbActivity.class, new Intent().putExtra("com.lannelix.searchtaobaoActivity", "裙子"));
        android.webkit.WebView web = a.findViewById(R.id.webview);
        // The search term arrives in the q parameter, percent-encoded as UTF-8.
        assertEquals("https://s.m.taobao.com/h5?q=%E8%A3%99%E5%AD%90", loaded(a, R.id.webview));
        // Fires the page start that the screen's own WebViewClient would see when a goods detail
        // page opens, then runs the main looper so any work that handler posted is done before
        // submit.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.m.taobao.com/awp/core/detail.htm?id=555&spm=a", null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.submit).performClick();
        // Submitting a goods page returns result code 1 with the page URL as the link extra.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=555&spm=a", shadowOf(a).getResultIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    @Test
    public void aPageLeftForAnotherIsNotSubmittedAsTheGoods() {
        AddProTbActivity a = open(AddProTbActivity.class, new Intent().putExtra("com.lannelix.searchtaobaoActivity", "裙子"));
        android.webkit.WebView web = a.findViewById(R.id.webview);
        // The goods page is started and settled first, so the later submit can only be refused
        // because of the second page.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.m.taobao.com/awp/core/detail.htm?id=555&spm=a", null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A second page start leaves the goods page for another page, so the submit below must set
        // no result and show the wait-for-load toast.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=7", null);
        a.findViewById(R.id.submit).performClick();
        assertNull(shadowOf(a).getResultIntent());
        assertEquals("对不起，请等待页面加载完毕后提交", toast());
    }

    /**
     * Opens a store and waits until its name label reads "店铺" plus the id, which shows the store's
     * data has loaded; for id 12 the label reads "店铺12".
     */
    static BrandDetailActivity store(int id) throws InterruptedException {
        BrandDetailActivity a = open(BrandDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", id));
        waitFor(() -> text(a, R.id.tv_brand_name).equals("店铺" + id));
        return a;
    }

    @Test
    public void aCollectThatFailsLeavesTheNextTapACollect() throws Exception {
        ScreensEToJTest.user(10447);
        // Marks the session as signed in through SPUtil, which the collect tap below relies on.
        com.lannelix.liangchenbufu.util.SPUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "islogin", true);
        BrandDetailActivity a = store(12);
        // While this handler is in place the collect request fails; the button must stay in its
        // uncollected state, so after the restore the next tap collects again.
        java.util.function.Function<backend.BackendServer.Req, Object> add = backend.BackendServer.PATHS.put("favourite/add", r -> null);
        try {
            a.findViewById(R.id.tv_collection).performClick();
            waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        } finally {
            backend.BackendServer.PATHS.put("favourite/add", add);
        }
        a.findViewById(R.id.tv_collection).performClick();
        waitFor(() -> text(a, R.id.tv_collection).equals("已收藏"));
        assertEquals("已收藏", text(a, R.id.tv_collection));
    }

    @Test
    public void aCollectedStoreIsListedInTheCollectionUntilCancelled() throws Exception {
        ScreensEToJTest.user(10446);
        com.lannelix.liangchenbufu.util.SPUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "islogin", true);
        BrandDetailActivity a = store(12);
        // The store starts uncollected for user 10446.
        assertEquals("收藏", text(a, R.id.tv_collection));
        a.findViewById(R.id.tv_collection).performClick();
        waitFor(() -> text(a, R.id.tv_collection).equals("已收藏"));
        // A second instance of the same store reads the fan count fresh, so the one collect shows
        // as "粉丝1".
        assertEquals("粉丝1", text(store(12), R.id.tv_collection_num));
        CollectionActivity c = open(CollectionActivity.class, new Intent());
        ((android.support.v4.view.ViewPager) c.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> find(c.getWindow().getDecorView(), "店铺12") != null);
        assertTrue(find(c.getWindow().getDecorView(), "全部商品2") != null);
        // The first store screen is still open, so tapping the same button again cancels the
        // collect, and a fresh load then shows "粉丝0".
        a.findViewById(R.id.tv_collection).performClick();
        waitFor(() -> text(a, R.id.tv_collection).equals("收藏"));
        assertEquals("粉丝0", text(store(12), R.id.tv_collection_num));
    }

    @Test
    public void collectedStoresThatFailToLoadSayTheNetworkFailed() throws Exception {
        ScreensEToJTest.user(10446);
        // Failing this request makes the stores tab's load fail once that page is shown.
        java.util.function.Function<backend.BackendServer.Req, Object> stores = backend.BackendServer.PATHS.put("favourite/show10", r -> null);
        try {
            CollectionActivity c = open(CollectionActivity.class, new Intent());
            ((android.support.v4.view.ViewPager) c.findViewById(R.id.viewpager)).setCurrentItem(2);
            waitFor(() -> "网络异常，请稍后重试".equals(toast()));
            assertEquals("网络异常，请稍后重试", toast());
        } finally {
            backend.BackendServer.PATHS.put("favourite/show10", stores);
        }
    }

    @Test
    public void collectedTopicsThatFailToLoadSayTheNetworkFailedAndComeWithTheNextScroll() throws Exception {
        ScreensEToJTest.user(10457);
        com.alibaba.fastjson.JSONArray topics = new com.alibaba.fastjson.JSONArray();
        for (int i = 1; i <= 12; i++) topics.add("topic:" + i); // two pages, the second 专题8 and 专题9
        // Seeds twelve collected topics for user 10457 in the server's state, so the topic list
        // has two pages.
        backend.BackendServer.STATE.put("favs:10457", topics);
        // Runs the same scenario once with a failing handler and once with a refusal, in that
        // order, so the toast checked after the loop comes from the first run.
        for (java.util.function.Function<backend.BackendServer.Req, Object> fail : java.util.List.<java.util.function.Function<backend.BackendServer.Req, Object>>of(r -> null, ScreensSocialTest.REFUSED)) {
            CollectionActivity c = open(CollectionActivity.class, new Intent());
            ((android.support.v4.view.ViewPager) c.findViewById(R.id.viewpager)).setCurrentItem(3, false);
            // Finds the topic fragment among the created fragments by its type; get throws if that
            // fragment was never created.
            RecyclerView list = c.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.lannelix.liangchenbufu.fragment.CollectionZhuanTiFragment)
                    .findFirst().get().getView().findViewById(R.id.recyclerview);
            ScreensSocialTest.aFailedPageComesNext(list, "favourite/show", fail, "专题1", "专题9");
        }
        assertEquals("网络异常，请稍后重试", toast()); // the network failure's; a refusal shows nothing
    }

    @Test
    public void aGoodsCollectedOnItsPageIsListedWithItsTitleAndPrice() throws Exception {
        ScreensEToJTest.user(10447);
        com.lannelix.liangchenbufu.util.SPUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "islogin", true);
        ProDetailActivity p = open(ProDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", 9102));
        // Waits for the goods description, which shows the detail has loaded before the collect
        // tap.
        waitFor(() -> text(p, R.id.pro_jieshao).equals("穿搭 小白鞋"));
        p.findViewById(R.id.collection).performClick();
        waitFor(() -> p.getString(R.string.collectionsuccess).equals(toast()));
        CollectionActivity c = open(CollectionActivity.class, new Intent());
        waitFor(() -> ScreensEToJTest.rows(c, R.id.tv_jieshao).stream().anyMatch(t -> t.endsWith("穿搭 小白鞋")));
        // The collected goods must be listed with its description, and its price text must be
        // drawn on screen.
        assertTrue(ScreensEToJTest.rows(c, R.id.tv_jieshao).stream().anyMatch(t -> t.endsWith("穿搭 小白鞋")) && drawn(find(c.getWindow().getDecorView(), "¥ 129.00")));
    }

    @Test
    public void aStoreCategoryPickedShowsOnlyItsGoods() throws Exception {
        BrandDetailActivity a = store(13);
        a.findViewById(R.id.rl_fenlei).performClick();
        // The category tap opens a popup window; its list is the latest popup that the
        // application's shadow recorded.
        android.widget.ListView types = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_list);
        // Picking list position 1 opens the category screen for "裤装", which must list exactly one
        // goods at ¥69.00.
        types.performItemClick(null, 1, 1);
        BrandFenLeiActivity f = open(BrandFenLeiActivity.class, next(a));
        assertEquals("裤装", text(f, R.id.tv_fenlei));
        RecyclerView list = f.findViewById(R.id.gv_pro);
        waitFor(() -> !all(list, R.id.tv_price).isEmpty());
        assertEquals(java.util.List.of("¥69.00"), all(list, R.id.tv_price));
    }

    /** The texts of the given view in every row of the list, each row bound as it scrolls in. */
    @SuppressWarnings("unchecked")
    static java.util.List<String> all(RecyclerView list, int id) {
        // The unchecked cast lets holders of any type be created and bound through one adapter
        // reference.
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = list.getAdapter();
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < ad.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, so rows that are not on
            // screen are read too; positions whose layout lacks the id, such as a header or
            // footer, give null and are skipped.
            RecyclerView.ViewHolder h = ad.createViewHolder(list, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            // up starts at the view and climbs toward the row root, stopping at the first ancestor
            // that is not visible.
            android.view.View v = h.itemView.findViewById(id), up = v;
            while (up != null && up != h.itemView && up.getVisibility() == android.view.View.VISIBLE) up = (android.view.View) up.getParent();
            // A text counts only when it is a TextView, visible, and every ancestor below the row
            // root is visible as well; for example, a price inside a GONE container is left out.
            if (v instanceof android.widget.TextView && up == h.itemView && v.getVisibility() == android.view.View.VISIBLE)
                out.add(((android.widget.TextView) v).getText().toString());
        }
        return out;
    }

    static java.util.List<String> shown(RecyclerView list, int id) throws InterruptedException {
        // Waits until at least one row shows the view, then reads the list again, since the rows
        // can change between the wait and the read.
        waitFor(() -> !all(list, id).isEmpty());
        return all(list, id);
    }

    @Test
    public void aCategorysGoodsSearchedByTitle() throws Exception {
        NewFenLeiProListActivity a = open(NewFenLeiProListActivity.class, new Intent().putExtra("com.lannelix.intent.id", 11)
                .putExtra("com.lannelix.fenleidetailactivity.fenleiname", "女装"));
        RecyclerView list = a.findViewById(R.id.gv_pro);
        assertTrue(shown(list, R.id.tv_jieshao).get(0).endsWith("连衣裙1号"));
        android.widget.EditText search = a.findViewById(R.id.et_serarch);
        search.setText("T恤");
        // The shadow records the search box as the focused view before the IME search action is
        // sent to it.
        shadowOf(a).setCurrentFocus(search);
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Waits until the first row is no longer the first result of the unfiltered list, which
        // shows the search results have replaced it.
        waitFor(() -> !all(list, R.id.tv_jieshao).get(0).endsWith("连衣裙1号"));
        // Every shown title must end in "T恤" followed by a number and "号".
        assertTrue(shown(list, R.id.tv_jieshao).stream().allMatch(t -> t.matches(".*T恤\\d+号")));
    }

    @Test
    public void hotGoodsSortByPriceHighestFirst() throws Exception {
        NewReXiaoProListActivity a = open(NewReXiaoProListActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals("¥57.00", shown(list, R.id.tv_price).get(0));
        a.findViewById(R.id.rl_price).performClick();
        // One tap on the price header sorts highest first, so the first price becomes ¥68.00.
        waitFor(() -> all(list, R.id.tv_price).get(0).equals("¥68.00"));
        assertEquals(java.util.List.of("¥68.00", "¥66.00", "¥64.00"), shown(list, R.id.tv_price).subList(0, 3));
    }

    @Test
    public void hotGoodsLoadAgainThePageThatTheServerRefused() throws Exception {
        NewReXiaoProListActivity a = open(NewReXiaoProListActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The first page holds ten goods before loading more.
        waitFor(() -> all(list, R.id.tv_price).size() == 10);
        // A body with status 500 and a reason is a refusal rather than a network failure; the
        // reason is shown as the toast.
        java.util.function.Function<backend.BackendServer.Req, Object> more = backend.BackendServer.PATHS.put("discovery/rexiao12", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
        try {
            loadMore(list);
            waitFor(() -> "服务器繁忙".equals(toast()));
        } finally {
            // Restores the handler with compute, so a key that was absent before is removed again.
            backend.BackendServer.PATHS.compute("discovery/rexiao12", (k, v) -> more);
        }
        // After the refusal, loading more must ask for the same page again and bring the list to
        // twelve.
        loadMore(list);
        waitFor(() -> all(list, R.id.tv_price).size() == 12);
        assertEquals(12, all(list, R.id.tv_price).size());
    }

    @Test
    public void hotGoodsOfStoresLoadTheirSecondPage() throws Exception {
        ReXiaoProListActivity a = open(ReXiaoProListActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.rv_pro);
        assertEquals("热销1号", shown(list, R.id.tv_jieshao).get(0));
        loadMore(list);
        waitFor(() -> all(list, R.id.tv_jieshao).contains("热销12号"));
        assertEquals(12, all(list, R.id.tv_jieshao).size());
    }

    @Test
    public void aThirdLevelCategoryShowsItsGoodsDearestFirst() throws Exception {
        SanJiFenLeiActivity a = open(SanJiFenLeiActivity.class, new Intent().putExtra("com.lannelix.intent.id", 21)
                .putExtra("com.lannelix.fenleidetailactivity.fenleiname", "卫衣"));
        assertEquals("卫衣", text(a, R.id.tv_fenlei));
        RecyclerView list = a.findViewById(R.id.gv_pro);
        // Before any sort the prices come in server order; after the tap on the price header they
        // are in descending order.
        assertEquals(java.util.List.of("¥44.00", "¥68.00", "¥42.00", "¥66.00", "¥40.00", "¥64.00"), shown(list, R.id.tv_price));
        a.findViewById(R.id.rl_price).performClick();
        waitFor(() -> all(list, R.id.tv_price).get(0).equals("¥68.00"));
        assertEquals(java.util.List.of("¥68.00", "¥66.00", "¥64.00", "¥44.00", "¥42.00", "¥40.00"), shown(list, R.id.tv_price));
    }

    @Test
    public void aThirdLevelCategoryTheServerRefusesLeavesNoLoadingShowing() throws Exception {
        // Every request for this category's goods is refused from the moment the screen opens.
        java.util.function.Function<backend.BackendServer.Req, Object> goods = backend.BackendServer.PATHS.put("goods/category10", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
        try {
            open(SanJiFenLeiActivity.class, new Intent().putExtra("com.lannelix.intent.id", 21));
            // Waits until no shown dialog is still showing, which means the loading dialog was
            // closed after the refusal.
            waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        } finally {
            backend.BackendServer.PATHS.compute("goods/category10", (k, v) -> goods);
        }
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void aThirdLevelCategoryRefreshThatFailsStopsItsSpinner() throws Exception {
        SanJiFenLeiActivity a = open(SanJiFenLeiActivity.class, new Intent().putExtra("com.lannelix.intent.id", 21));
        RecyclerView list = a.findViewById(R.id.gv_pro);
        waitFor(() -> list.getAdapter().getItemCount() > 2); // rows beyond the list's header and footer
        assertTrue(drawn(list));
        java.util.function.Function<backend.BackendServer.Req, Object> goods = backend.BackendServer.PATHS.put("goods/category10", r -> null);
        try {
            // Simulates a pull-down at x = 100: press at y = 0, move to y = 600 and release there,
            // which must start a refresh.
            for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_UP, 600}})
                list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
            // isRefreshing is read by reflection from the list, since the list itself exposes no
            // getter for it here.
            assertTrue((boolean) ScreensGoodsTest.field(list, "isRefreshing"));
            waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        } finally {
            backend.BackendServer.PATHS.compute("goods/category10", (k, v) -> goods);
        }
        // The failed refresh must have cleared the refreshing flag.
        assertFalse((boolean) ScreensGoodsTest.field(list, "isRefreshing"));
    }

    /** The first row of the list, laid out as shown. */
    static android.view.View firstRow(RecyclerView list) {
        // Measures with unspecified specs, then lays out at 1080 by 5000 pixels so the rows are
        // attached and can be found by position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // Position 1 is the first real row, because position 0 is the list's header;
        // findViewHolderForAdapterPosition returns null if that row was not laid out.
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void influencersNewestGoodsOpenTheirShopGoods() throws Exception {
        HrdBestNewProActivity a = open(HrdBestNewProActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        assertEquals("热销1号", shown(list, R.id.miaoshu).get(0));
        assertEquals("红人1", all(list, R.id.nickname).get(0));
        // A tap on the row's video area starts the small-shop goods screen with the goods id, 901
        // for the first row.
        firstRow(list).findViewById(R.id.video_layout).performClick();
        Intent detail = next(a);
        assertEquals(SmallProDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(901, detail.getIntExtra("com.lannelix.smallshop.goods", 0));
    }

    @Test
    public void newestStoresOpenTheirOwnersPage() throws Exception {
        HrdBestNewStoreActivity a = open(HrdBestNewStoreActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals(java.util.List.of("新店1", "新店2", "新店3"), shown(list, R.id.tv_name));
        firstRow(list).findViewById(R.id.cv_head).performClick();
        // A tap on the owner's avatar in the first row starts their page with that owner's user
        // id, 20001.
        assertEquals(20001, next(a).getIntExtra("com.lannelix.persondetailactivity.userid", 0));
    }

    @Test
    public void highRebateGoodsSortByRebate() throws Exception {
        HrdGaoYongProActivity a = open(HrdGaoYongProActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        assertEquals("热销1号", shown(list, R.id.miaoshu).get(0));
        a.findViewById(R.id.rl_yj).performClick();
        // A tap on the rebate header sorts by rebate, so "热销7号" moves to the top and the rebates
        // read 9.50, 8.50, 7.50.
        waitFor(() -> all(list, R.id.miaoshu).get(0).equals("热销7号"));
        assertEquals(java.util.List.of("9.50", "8.50", "7.50"), all(list, R.id.tv_profile).subList(0, 3));
    }

    @Test
    public void availableRedBeansListThePaidOutOrders() throws Exception {
        ScreensEToJTest.user(10447);
        // Upload type 1 selects the available-beans view, whose title is checked next.
        HdNewFanLiActivity a = open(HdNewFanLiActivity.class, new Intent().putExtra("com.lannelix.uploadtype", 1));
        assertEquals("可用红豆", text(a, R.id.tv_title));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals(java.util.List.of("收纳箱", "台灯", "数据线"), shown(list, R.id.tv_title));
    }

    @Test
    public void moreRightsShowTheFansLevelAndLeadToTheCard() throws Exception {
        ScreensEToJTest.user(10448);
        MorePriceActivity a = open(MorePriceActivity.class, new Intent());
        // Waits for the level title, which shows the fans level has loaded.
        waitFor(() -> text(a, R.id.tv_title).equals("皇冠权益"));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals("升级后可享的全部权益", ((android.widget.TextView) firstRow(list).findViewById(R.id.tv_level)).getText().toString());
        a.findViewById(R.id.tv_shengji).performClick();
        assertEquals(NormalCardActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void aMonthPickedGoesBackAsTheFilter() {
        MyDzShaixuanActivity a = open(MyDzShaixuanActivity.class, new Intent());
        a.findViewById(R.id.tv_yue).performClick();
        ((android.widget.DatePicker) a.findViewById(R.id.dateyue)).updateDate(2026, 10, 3);
        a.findViewById(R.id.tv_save).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("2026-11", shadowOf(a).getResultIntent().getStringExtra("com.lannelix.uploadtype"));
    }

    @Test
    public void aMonthPickedStaysTheFilterAfterADayLookAndBack() {
        MyDzShaixuanActivity a = open(MyDzShaixuanActivity.class, new Intent());
        a.findViewById(R.id.tv_yue).performClick();
        ((android.widget.DatePicker) a.findViewById(R.id.dateyue)).updateDate(2020, 2, 3);
        // Switching to the day view and back to the month view must keep the picked month.
        a.findViewById(R.id.tv_juti).performClick();
        a.findViewById(R.id.tv_yue).performClick();
        a.findViewById(R.id.tv_save).performClick();
        assertEquals("2020-3", shadowOf(a).getResultIntent().getStringExtra("com.lannelix.uploadtype"));
    }

    @Test
    public void aSeenGoodsPickedAndDeletedLeavesTheHistory() throws Exception {
        ScreensEToJTest.user(10449);
        LookHistoryActivity a = open(LookHistoryActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Rows are grouped under day headers, here today and yesterday.
        assertEquals(java.util.List.of("今天", "昨天"), shown(list, R.id.tv_time));
        assertEquals("热销1号", all(list, R.id.tv_detail).get(0));
        // Enters edit mode; deleting with nothing selected only shows a toast.
        a.findViewById(R.id.tv_update).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        assertEquals("您还未选择任何记录", toast());
        // Lays the list out so that find can locate the title view inside a real row.
        firstRow(list);
        ((android.view.View) find(list, "热销1号").getParent()).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> !all(list, R.id.tv_detail).contains("热销1号"));
        // A fresh screen loads the history again, so the removed record must be gone from the
        // server as well.
        RecyclerView again = open(LookHistoryActivity.class, new Intent()).findViewById(R.id.recyclerview);
        assertEquals(java.util.List.of("热销2号", "热销3号", "热销4号", "热销5号"), shown(again, R.id.tv_detail));
    }

    /**
     * Lays out the to-rate list, climbs from the title's view to the row that holds the rate
     * button, taps it and returns the content of the popup it opened; each call opens a new popup.
     */
    static android.view.View rate(PinJiaActivity a, String title) {
        firstRow(a.findViewById(R.id.recyclerview_sy));
        android.view.View row = find(a.findViewById(R.id.recyclerview_sy), title);
        while (row.findViewById(R.id.tv_dafen) == null) row = (android.view.View) row.getParent();
        row.findViewById(R.id.tv_dafen).performClick();
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aRatedPurchaseMovesToTheRatedTab() throws Exception {
        ScreensEToJTest.user(10450);
        PinJiaActivity a = open(PinJiaActivity.class, new Intent());
        RecyclerView todo = a.findViewById(R.id.recyclerview_sy);
        assertEquals(java.util.List.of("体验商品1", "体验商品2", "体验商品3"), shown(todo, R.id.tv_goods));
        // Submitting with no score picked must show the pick-a-score toast.
        rate(a, "体验商品2").findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "请选择评分".equals(toast()));
        android.view.View pop = rate(a, "体验商品2");
        // Picks a score, adds a suggestion, then submits.
        pop.findViewById(R.id.rl_three).performClick();
        ((android.widget.EditText) pop.findViewById(R.id.et_suggest)).setText("很好用");
        pop.findViewById(R.id.tv_submit).performClick();
        // The rated purchase leaves the to-rate list, which shrinks from three rows to two.
        waitFor(() -> all(todo, R.id.tv_goods).size() == 2);
        assertEquals("评价成功", toast());
        // The rated tab must then list only the purchase that was just rated.
        a.findViewById(R.id.rl_xfb).performClick();
        assertEquals(java.util.List.of("体验商品2"), shown(a.findViewById(R.id.recyclerview_xf), R.id.tv_goods));
    }

    @Test
    public void theRatedTabShowsAPurchaseRatedWhileItWasEmpty() throws Exception {
        ScreensEToJTest.user(10452);
        PinJiaActivity a = open(PinJiaActivity.class, new Intent());
        RecyclerView todo = a.findViewById(R.id.recyclerview_sy);
        shown(todo, R.id.tv_goods);
        android.view.View pop = rate(a, "体验商品1");
        pop.findViewById(R.id.rl_two).performClick();
        pop.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> all(todo, R.id.tv_goods).size() == 2);
        a.findViewById(R.id.rl_xfb).performClick();
        RecyclerView rated = a.findViewById(R.id.recyclerview_xf);
        // The rated list was empty when the screen opened, so the test waits until it both has
        // rows and is drawn.
        waitFor(() -> !all(rated, R.id.tv_goods).isEmpty() && drawn(rated));
        assertTrue(drawn(rated));
        assertEquals(java.util.List.of("体验商品1"), all(rated, R.id.tv_goods));
    }

    @Test
    public void aReplyToACommentShowsFirstNamingWhomItAnswers() throws Exception {
        ScreensEToJTest.user(10451);
        com.lannelix.liangchenbufu.util.SPUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "islogin", true);
        // The odd type key is used exactly as the screen reads it; "xdgoods" with id 55 selects
        // that goods' comments.
        CommentListActivity a = open(CommentListActivity.class, new Intent().putExtra("com.mujinrebn.itnent.type", "xdgoods").putExtra("com.lannelix.intent.id", 55));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals(java.util.List.of("质量不错", "发货很快"), shown(list, R.id.user_comment));
        assertEquals("评论(2)", text(a, R.id.title));
        // Sending with an empty input only shows a toast.
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("不能发送空评论", toast());
        // Tapping a comment makes the next comment a reply; the input hint becomes "@" followed by
        // that commenter's name.
        firstRow(list).findViewById(R.id.ll_comment).performClick();
        assertEquals("@小雨", ((android.widget.EditText) a.findViewById(R.id.et_comment)).getHint().toString());
        type(a, R.id.et_comment, "也想买");
        a.findViewById(R.id.btn_send).performClick();
        waitFor(() -> all(list, R.id.user_comment).size() == 3);
        assertEquals("评论成功", toast());
        // The new reply is listed first, with the replier, " 回复 ", the name replied to and the
        // text.
        assertTrue(all(list, R.id.user_comment).get(0).endsWith(" 回复 小雨：也想买"));
    }

    @Test
    public void boughtGoodsForAVideoListThePurchasesNotYetCredited() throws Exception {
        ScreensEToJTest.user(10001);
        SelectCameraActivity s = open(SelectCameraActivity.class, new Intent());
        s.findViewById(R.id.yimai_video_layout).performClick();
        BuySuccessActivity a = open(BuySuccessActivity.class, next(s));
        RecyclerView list = a.findViewById(R.id.failrecyclerview);
        // Waits for the list to become visible with rows beyond its header and footer before
        // laying it out.
        waitFor(() -> list.getVisibility() == android.view.View.VISIBLE && list.getAdapter().getItemCount() > 2);
        firstRow(list);
        assertTrue(ScreensJToNTest.shows(list, "未返订单商品1"));
    }

    /** Runs the step with WeChat standing by (a proxy of the app's WeChat API), returning the paths of the mini programs asked for. */
    static java.util.List<String> miniPrograms(Runnable step) {
        // Collects the path of each mini program request sent while the step runs.
        java.util.List<String> paths = new java.util.ArrayList<>();
        com.tencent.mm.opensdk.openapi.IWXAPI real = com.lannelix.liangchenbufu.base.BaseApplication.iwxapi;
        // Replaces the application's static API field with a proxy; the real object is kept and
        // put back in the finally block, even if the step throws.
        com.lannelix.liangchenbufu.base.BaseApplication.iwxapi = (com.tencent.mm.opensdk.openapi.IWXAPI) java.lang.reflect.Proxy.newProxyInstance(
                ScreensOrderTest.class.getClassLoader(), new Class<?>[]{com.tencent.mm.opensdk.openapi.IWXAPI.class}, (p, m, args) -> {
                    // Only sendReq is recorded, and its argument is cast to a mini program launch
                    // request, so the step must send no other request type.
                    if (m.getName().equals("sendReq")) paths.add(((com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req) args[0]).path);
                    // Boolean methods answer true so the app sees a successful call; all other
                    // methods answer null.
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        try {
            step.run();
        } finally {
            com.lannelix.liangchenbufu.base.BaseApplication.iwxapi = real;
        }
        return paths;
    }

    @Test
    public void payingAShopOpensThePayMiniProgramForThatShop() {
        MyOrderActivity from = open(MyOrderActivity.class, new Intent());
        // Starts the payment screen from the order screen with user and shop ids; the popped
        // intent then carries them.
        XdzSubmitOrderActivity.startMinProgram(from, "U7", "M9");
        Intent pay = next(from);
        // Opening the payment screen must ask for the pay mini program with the user id as
        // mediaUserId and the shop id as payeeid.
        assertEquals(java.util.List.of("/pages/pay/pay?mediaUserId=U7&payeeid=M9&mid=88888888&mtags=11111111"),
                miniPrograms(() -> open(XdzSubmitOrderActivity.class, pay)));
    }
}
