package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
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
public class ScreensOrderTest extends Act1Base {

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String url(Activity a) {
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void orderMenuOpensTheMogujieOrdersOfTheUser() {
        Act2ScreensTest.user(10001);
        MyOrderActivity a = open(MyOrderActivity.class, new Intent());
        a.findViewById(R.id.tv_mgj).performClick();
        MgjOrderActivity m = open(MgjOrderActivity.class, next(a));
        assertEquals(Contant.REQUEST_PATH + "H5/mgjorder.html?userid=10001", url(m));
        assertEquals("蘑菇街订单", text(m, R.id.txt_name));
    }

    @Test
    public void taobaoOrdersWaitForTheTaobaoSignIn() {
        Act2ScreensTest.user(10001);
        MyOrderActivity a = open(MyOrderActivity.class, new Intent());
        a.findViewById(R.id.tv_taobao).performClick();
        toast();
        assertNull(next(a));
        assertEquals(Contant.REQUEST_PATH + "H5/tborder.html?userid=10001", url(open(TbOrderActivity.class, new Intent())));
    }

    @Test
    public void aPaidOfflineOrderShowsItsShopAndAmountsAndLeadsToTheTotals() throws Exception {
        Act2ScreensTest.user(10001);
        UnderLineOrderActivity u = open(UnderLineOrderActivity.class, new Intent());
        RecyclerView list = u.findViewById(R.id.xrecyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        SuccessOrderActivity s = open(SuccessOrderActivity.class, next(u));
        assertEquals("小林面馆", text(s, R.id.tv_who));
        assertEquals("45.00", text(s, R.id.tv_pay_money));
        assertEquals("-5.00元", text(s, R.id.tv_manjian_money));
        assertEquals("X3001", text(s, R.id.tv_order_no));
        s.findViewById(R.id.other).performClick();
        FailOrderActivity f = open(FailOrderActivity.class, next(s));
        f.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(f.isFinishing());
        assertNull(next(f));
    }

    static boolean listed(Activity a, String title) {
        return Act2ScreensTest.rows(a, R.id.tv_detail).stream().anyMatch(t -> t.endsWith(title));
    }

    @Test
    public void goodsPutInTheSmallShopShowThereOnlyOnce() throws Exception {
        Act2ScreensTest.user(10444);
        Intent pick = new Intent().putExtra("com.lannelix.submitxuanhuo.detail", "连衣裙").putExtra("com.lannelix.submitxuanhuo.price", "59.00")
                .putExtra("com.lannelix.submitxuanhuo.fanli", "1.5").putExtra("com.lannelix.intent.id", 777);
        SubmitXuanHuoActivity a = open(SubmitXuanHuoActivity.class, pick);
        assertEquals("150个", text(a, R.id.tv_fan));
        a.findViewById(R.id.tv_save).performClick();
        waitFor(a::isFinishing);
        MySmallShopActivity shop = open(MySmallShopActivity.class, next(a));
        waitFor(() -> listed(shop, "商品777"));
        assertTrue(listed(shop, "小店商品1"));
        SubmitXuanHuoActivity again = open(SubmitXuanHuoActivity.class, pick);
        again.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "该商品已在小店中".equals(toast()));
        assertNull(next(again));
    }

    @Test
    public void aGoodsLongPressedAndConfirmedLeavesTheSmallShop() throws Exception {
        Act2ScreensTest.user(10445);
        MySmallShopActivity shop = open(MySmallShopActivity.class, new Intent());
        waitFor(() -> listed(shop, "小店商品1"));
        assertEquals("全部商品 1", text(shop, R.id.tv_pro));
        RecyclerView list = shop.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_pro).performLongClick();
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> !listed(shop, "小店商品1"));
        assertEquals("全部商品0", text(shop, R.id.tv_pro));
    }

    @Test
    public void aTaobaoGoodsPickedInTheSearchPageGoesBackAsItsLink() {
        AddProTbActivity a = open(AddProTbActivity.class, new Intent().putExtra("com.lannelix.searchtaobaoActivity", "裙子"));
        android.webkit.WebView web = a.findViewById(R.id.webview);
        assertEquals("https://s.m.taobao.com/h5?q=裙子", url(a));
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.m.taobao.com/awp/core/detail.htm?id=555&spm=a", null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.submit).performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=555&spm=a", shadowOf(a).getResultIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    static BrandDetailActivity store(int id) throws InterruptedException {
        BrandDetailActivity a = open(BrandDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", id));
        waitFor(() -> text(a, R.id.tv_brand_name).equals("店铺" + id));
        return a;
    }

    @Test
    public void aCollectedStoreIsListedInTheCollectionUntilCancelled() throws Exception {
        Act2ScreensTest.user(10446);
        com.lannelix.liangchenbufu.util.SPUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "islogin", true);
        BrandDetailActivity a = store(12);
        assertEquals("收藏", text(a, R.id.tv_collection));
        a.findViewById(R.id.tv_collection).performClick();
        waitFor(() -> text(a, R.id.tv_collection).equals("已收藏"));
        assertEquals("粉丝1", text(store(12), R.id.tv_collection_num));
        CollectionActivity c = open(CollectionActivity.class, new Intent());
        ((android.support.v4.view.ViewPager) c.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> find(c.getWindow().getDecorView(), "店铺12") != null);
        assertTrue(find(c.getWindow().getDecorView(), "全部商品2") != null);
        a.findViewById(R.id.tv_collection).performClick();
        waitFor(() -> text(a, R.id.tv_collection).equals("收藏"));
        assertEquals("粉丝0", text(store(12), R.id.tv_collection_num));
    }

    @Test
    public void aStoreCategoryPickedShowsOnlyItsGoods() throws Exception {
        BrandDetailActivity a = store(13);
        a.findViewById(R.id.rl_fenlei).performClick();
        android.widget.ListView types = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_list);
        types.performItemClick(null, 1, 1);
        BrandFenLeiActivity f = open(BrandFenLeiActivity.class, next(a));
        assertEquals("裤装", text(f, R.id.tv_fenlei));
        RecyclerView list = f.findViewById(R.id.gv_pro);
        waitFor(() -> !Act2ScreensTest.rows(list, R.id.tv_price).isEmpty());
        assertEquals(java.util.List.of("¥69.00"), Act2ScreensTest.rows(list, R.id.tv_price));
    }
}
