/*
 * Robolectric tests of the screen that binds a phone number to an account and unbinds it. Each
 * test opens BangDingPhoneActivity with an intent from from, fills the phone and code fields
 * through the base class helpers, and clicks the send and submit buttons. It then checks the
 * toast, the result intent and the values stored through SPUtil. The first test binds a number and
 * then unbinds the same number and code in one run.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BangDingPhoneActivityTest extends ScreenTestBase {

    /**
     * Builds the launch intent. The bind case passes false, and the unbind case passes true with
     * the setting extra added at the call. Both carry the first-binding flag and user id 41.
     */
    private static Intent from(boolean bound) {
        return new Intent().putExtra("com.lannelix.bangding", bound).putExtra("com.lannelix.firstbangding", true)
                .putExtra("com.lannelix.persondetailactivity.userid", 41);
    }

    @Test
    public void aPhoneIsBoundWithItsCodeThenUnbound() throws Exception {
        BangDingPhoneActivity bind = open(BangDingPhoneActivity.class, from(false));
        type(bind, R.id.rg_username, "13700005678");
        bind.findViewById(R.id.rg_get).performClick();
        // The send button's text turning into the resend countdown shows the code request has
        // finished, so only then is the sent-to toast checked.
        waitFor(() -> text(bind, R.id.rg_get).endsWith("秒后可重新发送"));
        assertEquals("验证码已发送至13700005678", toast());
        type(bind, R.id.rg_yanchengma, "5678");
        bind.findViewById(R.id.lg_btn).performClick();
        waitFor(bind::isFinishing);
        // Binding reports the phone as bound in the result intent and keeps the number under
        // bangdingphonenum.
        assertTrue(shadowOf(bind).getResultIntent().getBooleanExtra("com.lannelix.bangding", false));
        assertEquals("13700005678", SPUtil.get(bind, "bangdingphonenum", ""));

        // Opening with the bound flag and the setting extra turns the submit button into the
        // unbind button.
        BangDingPhoneActivity unbind = open(BangDingPhoneActivity.class, from(true).putExtra("com.lannelix.setting", true));
        assertEquals("解除绑定", text(unbind, R.id.lg_btn));
        type(unbind, R.id.rg_username, "13700005678");
        type(unbind, R.id.rg_yanchengma, "5678");
        unbind.findViewById(R.id.lg_btn).performClick();
        waitFor(unbind::isFinishing);
        assertFalse(shadowOf(unbind).getResultIntent().getBooleanExtra("com.lannelix.bangding", true));
        // The default true makes this fail unless unbinding actually wrote the login flag as
        // false.
        assertFalse((Boolean) SPUtil.get(unbind, "islogin", true));
    }

    @Test
    public void aWrongCodeOrAMissingFieldIsRefused() throws Exception {
        BangDingPhoneActivity bind = open(BangDingPhoneActivity.class, from(false));
        // An empty phone is refused without a request, so the toast is checked at once without
        // waiting.
        bind.findViewById(R.id.rg_get).performClick();
        assertEquals("手机号不能为空", toast());
        type(bind, R.id.rg_username, "13700001111");
        bind.findViewById(R.id.lg_btn).performClick();
        assertEquals("验证码不能为空", toast());
        type(bind, R.id.rg_yanchengma, "0000");
        bind.findViewById(R.id.lg_btn).performClick();
        // A wrong code is only reported after the request returns, so the test waits for that
        // toast and then checks the screen stayed open.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", toast());
        assertFalse(bind.isFinishing());
    }
}
