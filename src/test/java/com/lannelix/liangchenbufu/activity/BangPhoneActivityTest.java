/*
 * Robolectric tests of the screen a WeChat sign-in leads to, where a phone number and its code
 * complete the sign-in. Both tests open BangPhoneActivity with the ids from fromWeChat and drive
 * the send and submit buttons. The success path ends with RESULT_OK and the user stored as logged
 * in; the other test checks that each refusal keeps the screen open.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;

/** Binding a phone to a WeChat sign-in (the screen a WeChat login leads to). */
public class BangPhoneActivityTest extends ScreenTestBase {

    /**
     * Carries the WeChat union and open ids the screen is launched with.
     */
    private static Intent fromWeChat() {
        return new Intent().putExtra("com.lannelix.WXUNIONID", "union1").putExtra("com.lannelix.WXOPENID", "open1");
    }

    @Test
    public void thePhoneWithItsCodeSignsIn() throws Exception {
        BangPhoneActivity a = open(BangPhoneActivity.class, fromWeChat());
        type(a, R.id.et_phone, "13711112222");
        a.findViewById(R.id.tv_send).performClick();
        // The success toast only appears after the code request returns, so the test waits for it.
        waitFor(() -> "验证发送成功".equals(toast()));
        assertEquals("验证发送成功", toast());
        type(a, R.id.et_msgcode, "2468");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // A successful sign-in saves the login flag and the nickname user2222 through SPUtil.
        assertTrue((Boolean) SPUtil.get(a, "islogin", false));
        assertEquals("user2222", SPUtil.get(a, "UserInfo_nick_name", ""));
    }

    @Test
    public void aMissingFieldOrAWrongCodeKeepsTheScreen() throws Exception {
        BangPhoneActivity a = open(BangPhoneActivity.class, fromWeChat());
        // An empty phone and an empty code are refused with a toast right away; only the wrong
        // code needs a wait for the reply.
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("请先输入手机号码", toast());
        type(a, R.id.et_phone, "13711113333");
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请先输入验证码", toast());
        type(a, R.id.et_msgcode, "0000");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", toast());
        assertFalse(a.isFinishing());
    }
}
