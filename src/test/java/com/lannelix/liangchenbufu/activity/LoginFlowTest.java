/*
 * Signs users in with a phone number and an SMS code through BackendServer, whose code is 1234. It
 * uses ScreensJToNTest's open and until. The bind screen is reached through its own static starter
 * from a plain Activity. The code screen is reached through LoginActivity and LoginHrzActivity.
 * The tests cover a new user binding a phone, a bad number and a wrong code, a new phone that must
 * go on with another client, and a registered phone signing in. Success is judged by the screen
 * finishing and by what SPUtil then holds.
 */
package com.lannelix.liangchenbufu.activity;

import static com.lannelix.liangchenbufu.activity.ScreensJToNTest.open;
import static com.lannelix.liangchenbufu.activity.ScreensJToNTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Signing in with a phone and an SMS code, through the backend stand-in (its code is 1234). */
public class LoginFlowTest extends BackendTest {

    /**
     * The starter only records an Intent on the plain Activity. That Intent is then opened as the
     * bind screen with all its extras.
     */
    private LoginBindPhoneActivity bindScreen() {
        // the WeChat sign-in's answer starts it from a screen
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The strings are passed as the starter takes them. The fourth is saved as the user name
        // once the phone is bound.
        LoginBindPhoneActivity.startActivity(from, "union9", "open9", "", "阿明", "1");
        return open(LoginBindPhoneActivity.class, shadowOf(from).getNextStartedActivity());
    }

    /**
     * Sets both fields each time, so an empty code clears any code typed before.
     */
    private void type(LoginBindPhoneActivity a, String phone, String code) {
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_Code)).setText(code);
    }

    @Test
    public void bindPhoneSendsACodeThenSignsTheNewUserIn() throws Exception {
        LoginBindPhoneActivity a = bindScreen();
        type(a, "13912345678", "");
        // The phone field regroups eleven digits as 3-4-4 with spaces, but the toast later quotes
        // the digits without spaces.
        assertEquals("139 1234 5678", ((TextView) a.findViewById(R.id.et_phone)).getText().toString());
        a.findViewById(R.id.tv_send).performClick();
        until(() -> "验证码已发送至13912345678".equals(ShadowToast.getTextOfLatestToast()));
        // After the code is sent, the send button counts down instead of sending again.
        until(() -> ((TextView) a.findViewById(R.id.tv_send)).getText().toString().endsWith("秒后重新获取"));
        type(a, "13912345678", "1234");
        // The next button becomes enabled once both the phone and the code are filled in.
        assertTrue(a.findViewById(R.id.tv_next).isEnabled());
        a.findViewById(R.id.tv_next).performClick();
        // The screen finishes only after the bind and sign-in succeed.
        until(a::isFinishing);
        // The name passed to the starter, the phone and the signed-in flag are all saved in
        // SPUtil.
        assertEquals("阿明", SPUtil.get(a, "USER_NAME", ""));
        assertEquals("13912345678", SPUtil.get(a, "phone", ""));
        assertEquals(true, SPUtil.get(a, "islogin", false));
    }

    @Test
    public void bindPhoneRefusesABadNumberAndAWrongCode() throws Exception {
        LoginBindPhoneActivity a = bindScreen();
        // Seven digits are refused before any request, with the input_phone string as the toast.
        type(a, "1391234", "");
        a.findViewById(R.id.tv_send).performClick();
        until(() -> a.getString(R.string.input_phone).equals(ShadowToast.getTextOfLatestToast()));
        type(a, "13700000000", "");
        a.findViewById(R.id.tv_send).performClick();
        until(() -> "验证码已发送至13700000000".equals(ShadowToast.getTextOfLatestToast()));
        // 9999 differs from the backend's code, so binding is refused.
        type(a, "13700000000", "9999");
        a.findViewById(R.id.tv_next).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the screen open for another try.
        assertTrue(!a.isFinishing());
    }

    /** The phone screen as LoginActivity opens it: types the phone and goes on to the code screen. */
    private LoginSmsCodeActivity codeScreenFor(String phone) throws Exception {
        // LoginActivity finishes at once and only passes on to the phone screen.
        LoginActivity login = open(LoginActivity.class, new Intent());
        assertTrue(login.isFinishing());
        LoginHrzActivity hrz = open(LoginHrzActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) hrz.findViewById(R.id.et_phone)).setText(phone);
        // An eleven-digit phone enables the next button with no code needed on this screen.
        assertTrue(hrz.findViewById(R.id.tv_next).isEnabled());
        hrz.findViewById(R.id.tv_next).performClick();
        until(() -> shadowOf(hrz).peekNextStartedActivity() != null);
        // The code screen sends the code itself once opened, so the toast is checked after opening
        // it.
        LoginSmsCodeActivity sms = open(LoginSmsCodeActivity.class, shadowOf(hrz).getNextStartedActivity());
        until(() -> ("验证码已发送至" + phone).equals(ShadowToast.getTextOfLatestToast()));
        return sms;
    }

    @Test
    public void aNewPhoneMustGoOnWithWeChatWhichIsAbsent() throws Exception {
        LoginSmsCodeActivity sms = codeScreenFor("13811112222");
        // A phone the backend does not know gets the register label on the button.
        assertEquals("注册", ((TextView) sms.findViewById(R.id.tv_next)).getText().toString());
        ((EditText) sms.findViewById(R.id.et_Code)).setText("1234");
        sms.findViewById(R.id.tv_next).performClick();
        // Registering needs the messaging client, which is not installed under Robolectric, so a
        // toast asks for it and the screen stays open.
        until(() -> "请安装微信客户端再次登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!sms.isFinishing());
    }

    @Test
    public void aRegisteredPhoneSignsInWithItsCode() throws Exception {
        // Binds the phone first so the backend knows it as registered for the code-screen sign-in
        // below.
        LoginBindPhoneActivity bind = bindScreen();
        type(bind, "13955556666", "");
        bind.findViewById(R.id.tv_send).performClick();
        until(() -> "验证码已发送至13955556666".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, "13955556666", "1234");
        bind.findViewById(R.id.tv_next).performClick();
        until(bind::isFinishing);
        // Clears the saved name, so the later assertion proves the sign-in restored it from the
        // backend.
        SPUtil.put(bind, "USER_NAME", "");

        LoginSmsCodeActivity sms = codeScreenFor("13955556666");
        // A known phone gets the sign-in label instead of the register label.
        assertEquals("登录", ((TextView) sms.findViewById(R.id.tv_next)).getText().toString());
        ((EditText) sms.findViewById(R.id.et_Code)).setText("4321");
        sms.findViewById(R.id.tv_next).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.et_Code)).setText("1234");
        sms.findViewById(R.id.tv_next).performClick();
        // The right code finishes the screen and saves the name and phone of the earlier bind.
        until(sms::isFinishing);
        assertEquals("阿明", SPUtil.get(sms, "USER_NAME", ""));
        assertEquals("13955556666", SPUtil.get(sms, "phone", ""));
    }
}
