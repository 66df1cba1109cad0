/*
 * Robolectric tests of the made-to-order goods flow from the list to buying. The first test taps a
 * listed goods, opens the started details screen with that intent, raises the count, and checks
 * that buying leads to the address screen with the count and sku. The second opens details for an
 * unknown goods with flag 1 and checks the minimum count.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The made-to-order goods: the list, a goods' details and the way to buying it. */
public class CustomizationGoodsTest extends ScreenTestBase {

    @Test
    public void aListedGoodsOpensItsDetailsAndBuyingAsksForAnAddressFirst() throws Exception {
        CustomizationActivity list = open(CustomizationActivity.class, new Intent().putExtra("Flag", "0"));
        RecyclerView rv = list.findViewById(R.id.myRecyclerView);
        waitFor(() -> find(rv, "限量纪念T恤") != null);
        assertEquals("纪念品专区商品", text(list, R.id.titleName));
        View row = find(rv, "限量纪念T恤");
        while (row.getParent() != rv) row = (View) row.getParent();
        row.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals("701", details.getStringExtra("goodsid"));

        // With the no-address flag stored, buying is expected to lead to AddAddressActivity.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ISHAVEGOODADDRESS", "0");
        CustomizationDetailsActivity d = open(CustomizationDetailsActivity.class, details);
        waitFor(() -> !text(d, R.id.price).isEmpty());
        assertEquals("19.90", text(d, R.id.price));
        assertEquals("月销100件", text(d, R.id.sales));
        assertEquals("https://h5.example/goods701.html", shadowOf((WebView) d.findViewById(R.id.mWebView)).getLastLoadedUrl());
        d.findViewById(R.id.increase).performClick();
        d.findViewById(R.id.increase).performClick();
        // Two taps on increase leave the count at 3, which buying then passes on as count.
        assertEquals("3", text(d, R.id.countNum));
        d.findViewById(R.id.gotoBuy).performClick();
        Intent buy = shadowOf(d).getNextStartedActivity();
        // The started intent targets the address screen and carries the count and sku.
        assertEquals(AddAddressActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(3, buy.getIntExtra("count", 0));
        assertEquals("sku701", buy.getStringExtra("skuid"));
    }

    @Test
    public void anUnknownGoodsSaysSoAndTheCountKeepsItsFloor() throws Exception {
        // Flag 1 sets a minimum order of 5, so the count starts at 5 and reduce is refused there.
        CustomizationDetailsActivity d = open(CustomizationDetailsActivity.class, new Intent().putExtra("goodsid", "999").putExtra("flag", "1"));
        waitFor(() -> "商品不存在".equals(toast()));
        assertEquals("商品不存在", toast());
        d.findViewById(R.id.reduce).performClick();
        assertEquals("此商品最少5件起售", toast());
        assertEquals("5", text(d, R.id.countNum));
    }
}
