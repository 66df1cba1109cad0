package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Group goods's screens: the goods details and searches, opened as their callers open them. */
public class ScreensGoodsTest extends Act1Base {

    /** A view the screen keeps in a field (a list header's view). */
    static String shown(Activity a, String field) {
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return ((TextView) f.get(a)).getText().toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Intent goods(String type, String id) {
        return new Intent().putExtra("com.lannelix.uploadtype", type).putExtra("com.lannelix.goodActivity.goodsid", id);
    }

    @Test
    public void jdDetailShowsTheGoodsOfItsId() throws Exception {
        NewJdGoodsDetailActivity a = open(NewJdGoodsDetailActivity.class, goods("0", "3001"));
        waitFor(() -> !shown(a, "tv_dianpu").isEmpty());
        assertEquals("京东自营旗舰店", shown(a, "tv_dianpu"));
        assertTrue(shown(a, "tv_title").endsWith("蓝牙耳机 降噪"));
        assertEquals("领券购买", text(a, R.id.tv_buy));
    }

    @Test
    public void jdDetailOfGoodsOffTheShelfCloses() throws Exception {
        NewJdGoodsDetailActivity a = open(NewJdGoodsDetailActivity.class, goods("0", "9999"));
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void vipDetailBuysAtTheGoodsLink() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
        NewVipGoodsDetailActivity a = open(NewVipGoodsDetailActivity.class, goods("0", "4001"));
        waitFor(() -> !shown(a, "tv_dianpu").isEmpty());
        assertEquals("唯品会精选", shown(a, "tv_dianpu"));
        a.findViewById(R.id.tv_buy).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(VipWebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("https://vip.example/buy/4001", buy.getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    @Test
    public void pddDetailShowsTheGoodsOfItsId() throws Exception {
        NewPddGoodsDetailActivity a = open(NewPddGoodsDetailActivity.class, goods("2", "5001"));
        waitFor(() -> !shown(a, "tv_dianpu").isEmpty());
        assertEquals("拼多多好物店", shown(a, "tv_dianpu"));
        assertEquals("29.90", shown(a, "tv_quanmoney"));
    }
}
