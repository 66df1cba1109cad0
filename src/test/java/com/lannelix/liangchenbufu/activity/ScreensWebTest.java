package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.DialogPayActivity;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.lannelix.liangchenbufu.R;

import org.junit.Test;

import java.util.ArrayList;

import backend.BackendServer;

/** Group web's screens, opened as their callers open them, against the backend stand-in. */
public class ScreensWebTest extends Act1Base {

    static String loaded(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void webPagesLoadTheirLinkUnderTheirTitle() {
        Activity web = open(WebActivity.class, new Intent().putExtra("com.lannelix.intent.DETAURL", "https://h5.example/model")
                .putExtra("com.lannelix.intent.DETAITYPE", "model"));
        assertEquals("https://h5.example/model", loaded(web, R.id.xwebView));
        assertEquals("成为模特", text(web, R.id.tv_title));
        Activity pdf = open(RemotePDFActivity.class, new Intent().putExtra("title", "服务协议").putExtra("url", "https://h5.example/a.pdf"));
        assertEquals("https://h5.example/a.pdf", loaded(pdf, R.id.webview));
        assertEquals("服务协议", text(pdf, R.id.txt_name));
        Activity coupons = open(MgjQuanWebActivity.class, new Intent().putExtra("com.lannelix.webview.name", "优惠券专区")
                .putExtra("com.lannelix.videoDetailActivity.linkurl", "https://h5.example/mgj"));
        assertEquals("https://h5.example/mgj", loaded(coupons, R.id.webview));
        Activity img = open(ImageActivity.class, new Intent().putExtra("com.lannelix.intent.id", "教程")
                .putExtra("com.lannelix.searchtaobaoActivity.linkurl", "https://h5.example/img"));
        assertEquals("https://h5.example/img", loaded(img, R.id.iv_img));
        assertEquals("教程", text(img, R.id.tv_titlebar));
        Activity qr = open(QrWebViewActivity.class, new Intent().putExtra("com.lannelix.qrwebviewactivity.price", "99")
                .putExtra("com.lannelix.videoDetailActivity.linkurl", "https://h5.example/qr"));
        assertEquals("https://h5.example/qr", loaded(qr, R.id.webview));
        assertEquals("从红人装体验馆线下交易，只需¥99", text(qr, R.id.tv_price));
    }

    @Test
    public void resultShowsTheDataLaidOut() {
        Activity a = open(ResultActivity.class, new Intent().putExtra("data", "{\"code\":\"ok\"}"));
        assertTrue(text(a, R.id.tv_result).contains("\"code\""));
        assertTrue(text(a, R.id.tv_result).contains("\n"));
    }

    @Test
    public void wxNumberIsBoundAndTheScreenCloses() throws Exception {
        Act2ScreensTest.user(8101);
        Activity a = open(WxCodeActivity.class, new Intent());
        type(a, R.id.wxCode, "wx_8101a");
        a.findViewById(R.id.tv_share).performClick();
        waitFor(a::isFinishing);
        assertEquals("成功", toast());
        assertEquals("wx_8101a", BackendServer.STATE.get("wx:8101"));
    }

    @Test
    public void wxNumberOfAWrongFormIsNotSent() {
        Act2ScreensTest.user(8102);
        Activity a = open(WxCodeActivity.class, new Intent());
        type(a, R.id.wxCode, "1x");
        a.findViewById(R.id.tv_share).performClick();
        assertEquals("微信号格式不正确", toast());
        assertEquals(null, BackendServer.STATE.get("wx:8102"));
    }

    @Test
    public void payDialogShowsTheAccountWithoutItsBalance() {
        UserPayItemInfo account = new UserPayItemInfo();
        account.paymentMedium = "9";
        ArrayList<UserPayItemInfo> items = new ArrayList<>();
        items.add(account);
        Activity a = open(DialogPayActivity.class, new Intent().putExtra(WelcomeActivity.KEY_PAY_ITEMS, items)
                .putExtra("accBalance", "500").putExtra("paymentMedium", "9"));
        ListView list = a.findViewById(R.id.ppplugin_pay_list);
        assertEquals("", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bindCard_tail_text)).getText().toString());
        assertEquals("未支付：支付服务不可用", text(a, R.id.ppplugin_pay_status));
    }
}
