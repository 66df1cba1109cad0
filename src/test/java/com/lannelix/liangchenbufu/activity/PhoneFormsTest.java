/*
 * Checks two forms' field checks and their visible effects: toasts, the code countdown and the
 * password eye. Both tests use ScreenTestBase's open, type and toast.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.lannelix.liangchenbufu.R;

import org.junit.Test;

/** The change-phone and complete-info forms: field checks, the code countdown, the password eye. */
public class PhoneFormsTest extends ScreenTestBase {

    @Test
    public void changePhoneChecksFieldsInOrderAndCountsDown() throws Exception {
        ChangePhoneActivity a = open(ChangePhoneActivity.class, new Intent());
        // With no phone, asking for a code only shows a toast.
        a.findViewById(R.id.getVerCode).performClick();
        assertEquals("手机号码不能为空", toast());
        type(a, R.id.password, "secret1");
        // A password alone still reports the missing phone, so the phone is checked before
        // anything else.
        a.findViewById(R.id.confirm).performClick();
        assertEquals("手机号码不能为空", toast());
        type(a, R.id.phoneNumber, "13500001234");
        // With a phone and no code, the missing code is reported next.
        a.findViewById(R.id.confirm).performClick();
        assertEquals("验证码不能为空", toast());
        a.findViewById(R.id.getVerCode).performClick();
        // Sending the code disables its button until the countdown ends.
        assertFalse(a.findViewById(R.id.getVerCode).isEnabled());
        // The label turns to the 59-second text once a second has passed, which is why the test
        // waits for it.
        waitFor(() -> text(a, R.id.getVerCode).equals("59秒后重发"));
        assertEquals("59秒后重发", text(a, R.id.getVerCode));
    }

    @Test
    public void compInfoWantsMatchingPasswordsAndShowsThemOnTheEye() {
        CompInfoActivity a = open(CompInfoActivity.class, new Intent());
        type(a, R.id.registerPhone, "13500001234");
        a.findViewById(R.id.login).performClick();
        // The code is checked before the passwords.
        assertEquals("验证码不能为空", toast());
        type(a, R.id.verCode, "1234");
        type(a, R.id.registerPassword, "abc123");
        type(a, R.id.registerPasswordAgain, "abc124");
        a.findViewById(R.id.login).performClick();
        // Passwords that differ in one character are refused with a toast.
        assertEquals("两次密码不一致", toast());
        EditText pw = a.findViewById(R.id.registerPassword);
        // 129 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128), so the
        // field starts hidden.
        pw.setInputType(129);
        a.findViewById(R.id.showPassword).performClick();
        // The eye swaps the variation to the visible-password one, keeping the text class: 1
        // combined with 144 makes 145.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pw.getInputType());
        // The eye also gives the password field the focus.
        assertTrue(pw.hasFocus());
    }
}
