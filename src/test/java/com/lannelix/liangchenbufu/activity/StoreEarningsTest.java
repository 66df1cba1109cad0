/*
 * Drives six store-earnings screens, each opened with a title extra, and checks their header texts
 * and the rows the backend answers with. Each test first waits for a known row text in the list,
 * so the header assertions run only after the first page has arrived. Two tests page the list with
 * loadMore. One of them swaps the handler for the "v40/dianpu" path in BackendServer.PATHS to fail
 * a single load, then restores it in a finally block so the following loads and tests get the
 * normal answer again.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lannelix.liangchenbufu.R;

import org.junit.Test;

/** The store owner's earnings: expected store-fee income and store sales, paged by the stand-in. */
public class StoreEarningsTest extends ScreenTestBase {

    @Test
    public void expectedIncomeShowsTheTotalsAndPagesTheList() throws Exception {
        // The title extra "366.80" goes in, but the header values asserted below (12.50, 20.10 and
        // the date) are different ones.
        DZYuJiActivity a = open(DZYuJiActivity.class, new Intent().putExtra("com.lannelix.shouyititle", "366.80"));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "¥1.20") != null);
        assertEquals("您今日收益:¥12.50", text(a, R.id.tv_taday));
        assertEquals("20.10", text(a, R.id.tv_last_money));
        assertEquals("2026-12-12 10:00", text(a, R.id.tv_date));
        // The first page's row count is kept so the next page can be checked as exactly two more
        // rows. The load after that has nothing left to add, so the screen raises the "没有更多数据了"
        // toast instead.
        int firstPage = list.getAdapter().getItemCount();
        loadMore(list);
        waitFor(() -> list.getAdapter().getItemCount() > firstPage);
        assertEquals(firstPage + 2, list.getAdapter().getItemCount());
        loadMore(list);
        assertEquals("没有更多数据了", toast());
    }

    @Test
    public void storeSalesShowTheStoreAndItsBuyers() throws Exception {
        DzShopShouYiActivity a = open(DzShopShouYiActivity.class, new Intent().putExtra("com.lannelix.shouyititle", "66"));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "店铺顾客1") != null);
        // The intent's "66" comes back here with a 元 suffix, so this header is taken from the
        // extra.
        assertEquals("66元", text(a, R.id.tv_dpsy));
        assertEquals("销量 128 件", text(a, R.id.tv_xl));
        assertNotNull(find(list, "+1.50元"));
    }

    @Test
    public void storeTotalsOpenUnderTheTitleTheirCallerPicks() throws Exception {
        // With uploadtype 2 the screen shows the store's cumulative-income title asserted below,
        // while the month total is "150.00" and not the "366.80" extra.
        DZLeiJiActivity total = open(DZLeiJiActivity.class, new Intent().putExtra("com.lannelix.uploadtype", 2)
                .putExtra("com.lannelix.shouyititle", "366.80"));
        waitFor(() -> find(total.findViewById(R.id.recyclerview), "买家1购买了1件商品") != null);
        assertEquals("我的店铺累计收益", text(total, R.id.tv_title));
        assertEquals("150.00", text(total, R.id.tv_month_money));
        DZShopActivity shop = open(DZShopActivity.class, new Intent().putExtra("com.lannelix.shouyititle", "88"));
        waitFor(() -> find(shop.findViewById(R.id.recyclerview), "买家1的店") != null);
        assertEquals("12.50", text(shop, R.id.tv_today_money));
    }

    @Test
    public void storeSalesOfAPageThatFailedComeOnTheNextLoad() throws Exception {
        DZShopActivity a = open(DZShopActivity.class, new Intent().putExtra("com.lannelix.shouyititle", "88"));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "买家1的店") != null);
        // put returns the handler it replaces, and that handler is kept in sales. Without putting
        // it back in the finally block, every later load would keep getting status 500, even when
        // an assertion in the try fails.
        java.util.function.Function<backend.BackendServer.Req, Object> sales = backend.BackendServer.PATHS.put("v40/dianpu", r -> "{\"status\":500,\"reason\":\"服务器繁忙\"}");
        try {
            loadMore(list);
            waitFor(() -> "服务器繁忙".equals(toast()));
            assertEquals("服务器繁忙", toast());
        } finally {
            backend.BackendServer.PATHS.put("v40/dianpu", sales);
        }
        // Once the handler is restored, this load brings the rows up to buyer 11. That shows the
        // page whose load failed is asked for again rather than skipped.
        loadMore(list);
        waitFor(() -> find(list, "买家11的店") != null);
        assertNotNull(find(list, "买家11的店"));
    }

    @Test
    public void expectedIncomePerBuyerShowsTheTitleOverTheRows() throws Exception {
        // This screen reads the usertitle extra, not shouyititle, and "42.00" reappears inside the
        // header sentence.
        DzYuQiDzdActivity a = open(DzYuQiDzdActivity.class, new Intent().putExtra("com.lannelix.usertitle", "42.00"));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "店主1") != null);
        assertEquals("店铺服务费预期收益：42.00元", text(a, R.id.tv_allsy));
        assertNotNull(find(list, "1.80"));
    }

    @Test
    public void aStoresExpectedIncomeRanksItsBuyers() throws Exception {
        DzYuQiShopActivity a = open(DzYuQiShopActivity.class, new Intent().putExtra("com.lannelix.usertitle", "18.60"));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "顾客1") != null);
        assertEquals("销量 36 件", text(a, R.id.tv_xl));
        assertNotNull(find(list, "+1.60元"));
    }
}
