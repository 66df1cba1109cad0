package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.lannelix.liangchenbufu.R;

import org.junit.Test;

/** The order details of the earnings screens: the share-earnings tab lists its orders first. */
public class DingdanDetailActivityTest extends ScreenTestBase {

    @Test
    public void theShareEarningsTabListsItsOrders() throws Exception {
        DingdanDetailActivity a = open(DingdanDetailActivity.class, new Intent().putExtra("Auth", "0"));
        View list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> find(list, "分享商品1") != null);
        assertNotNull(find(list, "分享商品1"));
    }
}
