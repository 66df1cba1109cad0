/*
 * Drives the payment plugin's screens and helpers under Robolectric. Each test builds one screen
 * or helper from an intent, or from values saved through DataStorage, and lets setup() run its
 * lifecycle. It then reads TextViews by id and the result the screen hands back. The screens are
 * expected to end unpaid with a "fail" result, so the checks compare status texts and result
 * extras rather than a finished payment. Stored values go in through DataStorage setters before
 * the screen that reads them is built.
 */
package com.lannelix.liangchenbufu.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.data.DataStorage;
import com.chinaums.pppay.data.GetLocationData;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.quickpay.Function;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.quickpay.ScanCodePayResult;
import com.chinaums.pppay.util.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The payment plugin's screens (each answers unpaid), its stored data and its location request. */
@RunWith(RobolectricTestRunner.class)
public class PayPluginScreensTest {
    /**
     * The Robolectric application of the current test; every intent and storage call below goes
     * through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Casts the view with this id to TextView and returns its text as a String; a missing id gives
     * a NullPointerException and a non-text view a ClassCastException, either of which fails the
     * test.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void welcomeShowsTheOrderAndAnswersUnpaid() {
        // The amount extra is a string in cents: "1234" must show as ¥12.34 beside the order id
        // A42.
        Intent in = new Intent(app, WelcomeActivity.class).putExtra("merchantId", "898000").putExtra("merOrderId", "A42").putExtra("amount", "1234");
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class, in).setup().get();
        assertTrue(text(a, R.id.ppplugin_pay_info).contains("A42"));
        assertTrue(text(a, R.id.ppplugin_pay_info).contains("¥12.34"));
        assertEquals("未支付：支付服务不可用", text(a, R.id.ppplugin_pay_status));
        // The cancelled result and the "fail" status are already set right after setup(), before
        // any tap, so a caller that takes the result without touching the screen sees an unpaid
        // order.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals("fail", shadowOf(a).getResultIntent().getStringExtra("resultStatus"));
        // Tapping the close view must finish the activity.
        a.findViewById(R.id.ppplugin_pay_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void quickPayGreysOutABalanceBelowTheAmount() {
        // The amount to compare against is set in the static field WelcomeActivity.mAmount rather
        // than in this intent; "1000" is ¥10.00, above the ¥5.00 balance.
        WelcomeActivity.mAmount = "1000";
        UserPayItemInfo account = new UserPayItemInfo();
        account.paymentMedium = "9";
        ArrayList<UserPayItemInfo> items = new ArrayList<>();
        items.add(account);
        Intent in = new Intent(app, DialogQuickPayActivity.class).putExtra(WelcomeActivity.KEY_PAY_ITEMS, items)
                .putExtra("accBalance", "500").putExtra("paymentMedium", "9");
        DialogQuickPayActivity a = Robolectric.buildActivity(DialogQuickPayActivity.class, in).setup().get();
        ListView list = a.findViewById(R.id.ppplugin_pay_list);
        // The adapter builds the first row directly, without a layout pass, so the row's views can
        // be checked even though the ListView has no size.
        View row = list.getAdapter().getView(0, null, list);
        // A balance of "500" shows as (¥5.00); because it is below the amount of 1000, the row's
        // balance_able layout must be visible.
        assertEquals("(¥5.00)", ((TextView) row.findViewById(R.id.bindCard_tail_text)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.bindCard_balance_able_lay).getVisibility());
        assertEquals("未支付：支付服务不可用", text(a, R.id.ppplugin_pay_status));
    }

    @Test
    public void scanCodePayReportsUnpaidToTheWebPage() {
        WebView web = new WebView(app);
        // "onPay" names the page's JavaScript callback; the result later reaches the WebView as a
        // javascript: URL that calls it.
        ScanCodePayResult result = new ScanCodePayResult(app, web, new Function("onPay"), new Bundle(), new Handler(Looper.getMainLooper()));
        Bundle args = new Bundle();
        args.putString("amount", "300");
        // quickPayStart starts ScanCodePayActivity by intent instead of running it; the test takes
        // that intent from the application shadow and builds the activity itself.
        result.quickPayStart(app, args);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(ScanCodePayActivity.class, started).setup();
        // The answer to the page arrives through the main looper, so the looper is idled before
        // the WebView's last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPay({\"errCode\":\"fail\",\"errInfo\":\"未支付：支付服务不可用\"})", shadowOf(web).getLastLoadedUrl());
        assertEquals("fail", ScanCodePayResult.getPayResult().getString("resultStatus"));
    }

    @Test
    public void payCodeComesFromTheStoredSeedAndPosInfo() {
        // POS info and default card info are stored before DisplayViewPayActivity is built,
        // because the code is shown during setup().
        DataStorage.setPOSInfo(app, "{\"payAmount\":\"100\",\"posCurrentTime\":\"0\",\"securityModuleNum\":\"1234\",\"posVersionNum\":\"7\"}");
        // The seed is saved encoded with Common.encodeLocalInfoWithDESede; the next assertion
        // shows the getter hands it back decoded as S33D inside the JSON.
        DataStorage.setDefaultPayCardInfo(app, "{\"seed\":\"" + Common.encodeLocalInfoWithDESede("S33D") + "\",\"usrsysid\":\"U1\",\"obfuscatedId\":\"OB\",\"accountNo\":\"9\"}");
        assertTrue(DataStorage.getDefaultPayCardInfo(app).contains("\"seed\":\"S33D\""));
        DisplayViewPayActivity a = Robolectric.buildActivity(DisplayViewPayActivity.class).setup().get();
        String code = text(a, R.id.ppplugin_pay_info);
        assertTrue(code, code.matches("01011020A11\\d{8}0302U10402OB"));
        assertEquals("未支付：支付服务不可用", text(a, R.id.ppplugin_pay_status));
    }

    @Test
    public void storedValuesAreEncryptedAndReadBack() {
        DataStorage.setPasswordLessAmt(app, "5000");
        // Reads the raw preference behind the setter: it must not hold the plain 5000, yet the
        // getter must return 5000, so the value is stored in an encoded form.
        String raw = android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("passwordLessAmt", "");
        assertTrue(!raw.contains("5000"));
        assertEquals("5000", DataStorage.getPasswordLessAmt(app));
        // With no card info stored, the getter returns an empty string rather than null.
        assertEquals("", DataStorage.getDefaultPayCardInfo(app));
        // A POS info JSON holding only payAmount gives null rather than a partly filled object.
        assertEquals(null, DataStorage.getPosInfoClass("{\"payAmount\":\"1\"}"));
    }

    @Test
    public void noPayCodeWithoutStoredInfo() {
        // Nothing is stored in this test, so the screen shows its no-pay-code placeholder instead
        // of a code.
        DisplayViewPayActivity a = Robolectric.buildActivity(DisplayViewPayActivity.class).setup().get();
        assertEquals("暂无付款码", text(a, R.id.ppplugin_pay_info));
    }

    @Test
    public void locationWithoutAFixReportsFailure() {
        // MyApplication.init runs before GetLocationData is built.
        com.chinaums.pppay.app.MyApplication.init(app);
        List<Integer> got = new ArrayList<>();
        // Each message the location request sends back is recorded by its what value, in arrival
        // order.
        Handler h = new Handler(Looper.getMainLooper(), m -> got.add(m.what));
        new GetLocationData(app, h, 60000).startGetReLocationData();
        // Robolectric gives no location fix, so after the main looper is idled the first message
        // must be the failure code.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GetLocationData.GET_GOOGLE_LOCATION_FAIL, (int) got.get(0));
    }
}
