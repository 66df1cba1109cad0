/*
 * Robolectric tests for registering, sending feedback, a goods search and shop categories, run
 * against the request handlers in backend.BackendServer.PATHS through BackendTest. Each test
 * builds its screen with open, fills fields with type and clicks buttons. Checks that answer at
 * once read the latest toast directly, while server answers are awaited with waitFor, which runs
 * the main looper between short sleeps. The failing-search test swaps a PATHS handler and restores
 * it in finally, since the map is shared by all tests.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The screens RegisterActivity .. SubmitJianYiActivity: registering, feedback, the Taobao search, shop categories. */
public class ScreensRToSTest extends BackendTest {

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setClass points the caller's intent at the activity, and setup takes the activity
        // through creation to a resumed, visible state.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times, running posted main-thread work and then sleeping 10 ms, which
        // gives a little over 3 seconds for background answers.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The last check turns a timeout into a test failure with this message.
        assertTrue("no answer from the backend stand-in", done.getAsBoolean());
    }

    private static String toastAfter(Runnable click) throws InterruptedException {
        // Clears earlier toasts so only one shown after the click can end the wait.
        ShadowToast.reset();
        click.run();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts shown under a view, one line each. */
    private static String shown(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Fills the four fields but does not submit, so each test decides when to click.
     */
    private static RegisterActivity register(String phone, String code, String pw, String again) {
        RegisterActivity a = open(RegisterActivity.class, new Intent());
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_msgcode, code);
        type(a, R.id.et_password, pw);
        type(a, R.id.et_repassword, again);
        return a;
    }

    @Test
    public void registeringAPhoneTwiceIsRefusedTheSecondTime() throws InterruptedException {
        RegisterActivity first = register("13911112222", "1234", "pw1234", "pw1234");
        first.findViewById(R.id.tv_register).performClick();
        // The first registration must succeed and close the screen before the second try with the
        // same phone.
        waitFor(first::isFinishing);
        RegisterActivity again = register("13911112222", "1234", "pw1234", "pw1234");
        assertEquals("该手机号已注册", toastAfter(() -> again.findViewById(R.id.tv_register).performClick()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerChecksItsFieldsAndSendsTheCodeToThePhone() throws InterruptedException {
        RegisterActivity a = register("13911113333", "", "pw", "pw");
        a.findViewById(R.id.tv_register).performClick();
        // Field checks answer at once without the server, so the toast is read without waiting.
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_msgcode, "1234");
        type(a, R.id.et_repassword, "other");
        a.findViewById(R.id.tv_register).performClick();
        assertEquals("两次密码不一致，请确认密码", ShadowToast.getTextOfLatestToast());
        assertEquals("验证发送成功", toastAfter(() -> a.findViewById(R.id.tv_send).performClick()));
        // Only the length is compared, so any two-digit count, such as 59, also passes.
        assertEquals("(60) 秒后可重新发送".length(), ((TextView) a.findViewById(R.id.tv_send)).getText().length());
    }

    @Test
    public void feedbackIsSentOnlyWithAQuestionAndAContact() throws InterruptedException {
        SubmitJianYiActivity a = open(SubmitJianYiActivity.class, new Intent());
        a.findViewById(R.id.submit).performClick();
        assertEquals("请填写问题", ShadowToast.getTextOfLatestToast());
        // The spaces around the question leave it non-empty, so the next missing field is the
        // contact.
        type(a, R.id.question, "  The app is slow  ");
        a.findViewById(R.id.submit).performClick();
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone, "me@example.com");
        a.findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void taobaoSearchListsTheGoodsWhoseTitleHoldsTheWord() throws InterruptedException {
        Activity a = open(SearchTBResultActivity.class, new Intent().putExtra("com.lannelix.search.txt", "连衣裙"));
        View list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> shown(list).contains("连衣裙"));
        String s = shown(list);
        assertTrue(s, s.contains("连衣裙 夏季新款") && s.contains("连衣裙 碎花长款") && s.contains("示例店铺3"));
        assertFalse(s, s.contains("保温杯"));
    }

    @Test
    public void aTaobaoSearchTheServerFailsClosesTheLoadingAndStillOpensTheFilter() throws InterruptedException {
        // put returns the handler it replaces, which is kept for the restore below.
        java.util.function.Function<backend.BackendServer.Req, Object> search = backend.BackendServer.PATHS.put("xiaodian/searchTaobao", r -> null);
        try {
            Activity a = open(SearchTBResultActivity.class, new Intent().putExtra("com.lannelix.search.txt", "连衣裙"));
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = org.robolectric.util.ReflectionHelpers.getField(a, "dialog");
            waitFor(() -> !loading.dialog().isShowing());
            // The filter popup must still open after the failed search.
            a.findViewById(R.id.rl_shaixuan).performClick();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        } finally {
            backend.BackendServer.PATHS.put("xiaodian/searchTaobao", search);
        }
    }

    @Test
    public void anAddedShopCategoryIsListed() throws InterruptedException {
        Activity list = open(SmallBrandFenLeiListActivity.class, new Intent());
        View rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> shown(rows).contains("新品"));
        // The list shows only real categories, not an all entry.
        assertFalse(shown(rows).contains("全部"));
        // The extra opens the form in add mode, and an empty name is refused before any request.
        Activity add = open(SmallBrandAddAndUpdateFenLeiActivity.class, new Intent().putExtra("com.lannelix.fenleiactivty.add", true));
        add.findViewById(R.id.tv_btn).performClick();
        assertEquals("分类名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_fenlei, "夏装");
        type(add, R.id.et_jieshao, "清凉一夏");
        add.findViewById(R.id.tv_btn).performClick();
        waitFor(add::isFinishing);
        // A fresh list screen must load the new category from the server.
        View again = open(SmallBrandFenLeiListActivity.class, new Intent()).findViewById(R.id.recyclerview);
        waitFor(() -> shown(again).contains("夏装"));
    }
}
