/*
 * Robolectric tests of the withdrawal confirmation screen, where a code sent to the stored phone
 * either completes the withdrawal or counts as a failure. open stores the bound phone and passes
 * the account and amount in a bundle. submit types the code and taps submit, and tap waits out the
 * screen's one-second tap guard before each click. The success path opens the started
 * WithdrawSuccessActivity to check that the amount reaches it.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConfirmWithdrawActivityTest extends ScreenTestBase {

    /**
     * Stores the bound phone before launching because the screen shows it, then passes the amount
     * as a string.
     */
    private ConfirmWithdrawActivity open(String money) {
        SPUtil.put(RuntimeEnvironment.getApplication(), "bangdingphonenum", "13600002468");
        Bundle b = new Bundle();
        b.putString("alipayAccount", "pay@example.com");
        b.putString("accountName", "赵六");
        b.putString("withdrawMoney", money);
        return open(ConfirmWithdrawActivity.class, new Intent().putExtra("bundle", b));
    }

    private static void submit(ConfirmWithdrawActivity a, String code) throws InterruptedException {
        ((EditText) ((ViewGroup) a.findViewById(R.id.codeView)).getChildAt(0)).setText(code);
        tap(a.findViewById(R.id.submit));
    }

    private static void tap(android.view.View v) throws InterruptedException {
        Thread.sleep(1100); // a tap within 1 s of the last one is ignored
        v.performClick();
    }

    @Test
    public void theCodeSentToThePhoneTakesTheWithdrawal() throws Exception {
        ConfirmWithdrawActivity a = open("50");
        assertEquals("13600002468", text(a, R.id.phone));
        assertEquals("pay@example.com", text(a, R.id.account));
        tap(a.findViewById(R.id.code));
        // Sending succeeds only after the request returns, so the test waits for the toast.
        waitFor(() -> "发送成功".equals(toast()));
        assertEquals("发送成功", toast());
        submit(a, "2468");
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The intent the finished screen started is opened, to check that the amount 50 is carried
        // into both success texts.
        WithdrawSuccessActivity done = open(WithdrawSuccessActivity.class, next);
        assertEquals("¥50", text(done, R.id.money));
        assertEquals("提现50元已提交，预计1-3个工作日到账", text(done, R.id.tv_content));
    }

    @Test
    public void aWrongCodeIsRefusedAndCounted() throws Exception {
        // Resets the failure count so that one wrong code must leave it at exactly 1.
        SPUtil.put(RuntimeEnvironment.getApplication(), "countFail", 0);
        ConfirmWithdrawActivity a = open("30");
        submit(a, "1111");
        waitFor(() -> (int) SPUtil.get(a, "countFail", 0) == 1);
        assertEquals("验证码错误", toast());
        assertEquals(1, SPUtil.get(a, "countFail", 0));
    }
}
