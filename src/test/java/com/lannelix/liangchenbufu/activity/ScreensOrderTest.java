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
}
