/*
 * Robolectric tests that drive the app's screens against a backend whose request handlers sit in
 * the shared map backend.BackendServer.PATHS. Before each test, signIn stores user 10001 as logged
 * in through SPUtil. Each test opens a screen with open, polls with waitFor until the asynchronous
 * answer is on screen, and then checks views, toasts, dialogs or started intents. Tests that need
 * a different server answer swap a PATHS handler and put it back in a finally block, because the
 * map is static and later tests would otherwise get the altered response. Some tests overwrite
 * USER_ID first to act as another user or as a visitor with id 0.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens PersonDetailActivity .. TygBaoKuanActivity: sharing, settings, renewal, reminders, shops. */
public class ScreensPToTTest extends ScreenTestBase {

    @Before
    public void signIn() {
        // Runs before every test, so a test that needs another user, such as the visitor or the
        // liker, must overwrite USER_ID after this.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 10001);
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", true);
    }

    private static View root(Activity a) {
        // Searching from the decor view also reaches text outside the content layout, such as a
        // title bar.
        return a.getWindow().getDecorView();
    }

    @Test
    public void shareQrShowsTheSignedInUsersCode() throws InterruptedException {
        Activity a = open(ShareQrActivity.class, new Intent());
        // The invite code appears only after the server answers, so the test polls first and
        // asserts afterwards.
        waitFor(() -> find(root(a), "邀请码 10001") != null);
        assertNotNull(find(root(a), "邀请码 10001"));
        assertTrue(drawn(root(a).findViewById(R.id.testviewpager)));
        assertTrue(drawn(find(root(a), "分享")) && drawn(find(root(a), "保存")));
    }

    @Test
    public void shareQrWithOnePageFromTheServerStillShowsTheCode() throws InterruptedException {
        java.util.function.Function<backend.BackendServer.Req, Object> qr = backend.BackendServer.PATHS.get("v38/shareQr");
        // Wraps the real handler and rewrites the three-item array in its response into a one-item
        // array, so the pager gets a single page and the code must still show.
        backend.BackendServer.PATHS.put("v38/shareQr", r -> String.valueOf(qr.apply(r)).replace("[\"\",\"\",\"\"]", "[\"\"]"));
        try {
            Activity a = open(ShareQrActivity.class, new Intent());
            waitFor(() -> find(root(a), "邀请码 10001") != null);
            assertTrue(drawn(root(a).findViewById(R.id.testviewpager)));
            assertTrue(drawn(find(root(a), "邀请码 10001")));
        } finally {
            // PATHS is static, so the original handler has to go back even when an assertion
            // fails.
            backend.BackendServer.PATHS.put("v38/shareQr", qr);
        }
    }

    @Test
    public void shareQrClosesForAVisitor() throws InterruptedException {
        // Id 0 is treated as a visitor, and the screen must finish instead of showing a code.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 0);
        Activity a = open(ShareQrActivity.class, new Intent());
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertNull(find(root(a), "邀请码 0"));
    }

    @Test
    public void settingsOpenTheServersAgreementAndSignOut() throws InterruptedException {
        Activity a = open(SettingActivity.class, new Intent());
        Intent[] opened = new Intent[1];
        // The agreement link comes from the server, so the row is clicked again on each poll until
        // the started intent carries a non-empty link; each getNextStartedActivity call takes that
        // intent off the queue.
        waitFor(() -> {
            a.findViewById(R.id.rl_user).performClick();
            opened[0] = shadowOf(a).getNextStartedActivity();
            return !opened[0].getStringExtra("com.lannelix.videoDetailActivity.linkurl").isEmpty();
        });
        assertEquals(SettingWebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("https://h5.example/user.html", opened[0].getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
        a.findViewById(R.id.bt_exit).performClick();
        assertTrue(a.isFinishing());
        // Sign-out must leave the user id at 0, the same value the visitor test uses.
        assertEquals(0, SPUtil.get(a, "USER_ID", 1));
    }

    @Test
    public void renewalShowsThePriceAndStaysUnpaid() throws InterruptedException {
        Activity a = open(RenewShoperActivity.class, new Intent());
        waitFor(() -> text(a, R.id.tv_money).equals("199/年"));
        assertEquals("199/年", text(a, R.id.tv_money));
        a.findViewById(R.id.rl_buy).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clearing toasts here means the wait below can only be satisfied by the toast from this
        // payment attempt.
        ShadowToast.reset();
        pop.getContentView().findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void likedVideosAreListedAndDeleted() throws InterruptedException {
        // This user's data holds the two liked videos the test expects.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 10011);
        Activity a = open(ReMindZanActivity.class, new Intent());
        View list = a.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "开箱测评") != null);
        assertNotNull(find(list, "夏日穿搭"));
        View row = find(list, "开箱测评");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performLongClick();
        // Confirms the delete dialog; the other row must survive the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> find(list, "开箱测评") == null);
        assertEquals("删除成功", toast());
        assertNotNull(find(list, "夏日穿搭"));
        // Opens the list of users who liked video 3001, entered as a video jump.
        Activity likers = open(ReMindZanDetailActivity.class, new Intent()
                .putExtra("com.lannelix.videodetailactivity.video", 3001).putExtra("com.lannelix.remind.jump", "video"));
        waitFor(() -> text(likers, R.id.tv_title).equals("夏日穿搭"));
        assertEquals("夏日穿搭", text(likers, R.id.tv_title));
        assertNotNull(find(likers.findViewById(R.id.recyclerview), "阿花 赞了你的视频"));
    }

    @Test
    public void areaShopsAreThoseOfTheCity() throws InterruptedException {
        Activity a = open(PersonMoreActivity.class, new Intent().putExtra("com.lannelix.intent.id", "杭州市"));
        View list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> find(list, "良辰小馆") != null);
        assertNotNull(find(list, "良辰便利店"));
        assertNull(find(list, "好运花店"));
        // A city with no shops must show the empty-area title instead of a list.
        Activity none = open(PersonMoreActivity.class, new Intent().putExtra("com.lannelix.intent.id", "北京市"));
        waitFor(() -> text(none, R.id.tv_title).equals("该区域未入驻商家"));
        assertEquals("该区域未入驻商家", text(none, R.id.tv_title));
    }

    @Test
    public void earningsShowTheWithdrawalTotals() throws InterruptedException {
        Activity a = open(ProfitDetailsActivity.class, new Intent());
        // 300.00 is polled because all three figures come from the same load, so once it shows the
        // other two can be checked directly.
        waitFor(() -> find(root(a), "300.00") != null);
        assertNotNull(find(root(a), "20.00"));
        assertNotNull(find(root(a), "128.50"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp")
    public void earningsThatArriveAfterARefreshLoseTheSpentMark() throws InterruptedException {
        java.util.function.Function<backend.BackendServer.Req, Object> real = backend.BackendServer.PATHS.get("v28/profileNowShare");
        String[] state = {"5"};
        // Replaces every state of "0" in the real response with the current value of state, which
        // starts at "5" and is then switched to "2" before the refresh; the one-element array lets
        // the lambda see the change.
        backend.BackendServer.PATHS.put("v28/profileNowShare", r -> String.valueOf(real.apply(r)).replace("\"state\":\"0\"", "\"state\":\"" + state[0] + "\""));
        try {
            ProfitDetailsActivity a = open(ProfitDetailsActivity.class, new Intent());
            View list = a.findViewById(R.id.recyclerview);
            ScreensJToNTest.until(() -> find(list, "预计到账:2027-01-01") != null);
            state[0] = "2";
            // Calls the refresh directly instead of through a swipe, so the second response is
            // loaded into views that already show the first one.
            a.onRefresh();
            ScreensJToNTest.until(() -> find(list, "到账时间:2027-01-01") != null);
            java.util.List<View> marks = ScreensJToNTest.all(list, R.id.already, new java.util.ArrayList<>());
            assertEquals(3, marks.size());
            for (View already : marks) {
                android.graphics.drawable.Drawable d = ((android.widget.ImageView) already).getDrawable();
                // Each of the three marks must stay visible and must not show the spent drawable
                // left behind from the first load.
                assertTrue(already.isShown() && (d == null || shadowOf(d).getCreatedFromResId() != R.mipmap.spended));
            }
        } finally {
            backend.BackendServer.PATHS.put("v28/profileNowShare", real);
        }
    }

    @Test
    public void withdrawingBeforeTheWithdrawalTotalsAsksForARefresh() throws InterruptedException {
        // A handler that returns null stands for a totals request that never gives an answer.
        backend.BackendServer.PATHS.put("settlement/app/withdraw/getWithdrawTotal", r -> null);
        try {
            Activity a = open(ProfitDetailsActivity.class, new Intent());
            // 1024.00 comes from another request, so seeing it means the screen loaded while the
            // totals stayed empty.
            waitFor(() -> find(root(a), "1024.00") != null);
            a.findViewById(R.id.goToCashText).performClick();
            assertEquals("请刷新重试,", toast());
            // The withdrawal screen must not start without totals.
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            backend.BackendServer.PATHS.remove("settlement/app/withdraw/getWithdrawTotal");
        }
    }

    @Test
    public void aUsersPageShowsThatUser() throws InterruptedException {
        Activity a = open(PersonDetailActivity.class, new Intent().putExtra("com.lannelix.persondetailactivity.userid", 20001));
        waitFor(() -> find(root(a), "小雨") != null);
        assertNotNull(find(root(a), "分享每日穿搭"));
        // Id 29999 is a user the server does not know, and the page closes.
        Activity unknown = open(PersonDetailActivity.class, new Intent().putExtra("com.lannelix.persondetailactivity.userid", 29999));
        waitFor(unknown::isFinishing);
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void aUsersPageThatFailsToLoadClosesItsLoadingDialog() throws InterruptedException {
        java.util.function.Function<backend.BackendServer.Req, Object> show = backend.BackendServer.PATHS.get("user/show13");
        // Fails only the requests whose type parameter is "topic" and passes every other request
        // on to the real handler.
        backend.BackendServer.PATHS.put("user/show13", r -> "topic".equals(r.s("type")) ? null : show.apply(r));
        try {
            Activity a = open(PersonDetailActivity.class, new Intent().putExtra("com.lannelix.persondetailactivity.userid", 20001));
            // Reads the private dialog field by reflection to check that the loading dialog is
            // dismissed after the failure.
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = org.robolectric.util.ReflectionHelpers.getField(a, "dialog");
            waitFor(() -> !loading.dialog().isShowing());
            assertFalse(loading.dialog().isShowing());
            assertEquals("网络异常，请稍后重试", toast());
        } finally {
            backend.BackendServer.PATHS.put("user/show13", show);
        }
    }

    @Test
    public void eachUsersPageFollowsHimOrNotAndPutsHimOnTheBlacklist() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 10451);
        // user, name, follow shown at first, after a tap (20001 is followed at first, 20007 is not)
        String[][] users = {{"20001", "小雨", "已关注", "关注"}, {"20007", "海棠", "关注", "已关注"}};
        Activity a = null;
        for (String[] u : users) {
            Intent page = new Intent().putExtra("com.lannelix.persondetailactivity.userid", Integer.parseInt(u[0]));
            Activity first = open(PersonDetailActivity.class, page);
            // Waits for both the name and the first label, because the label can change after the
            // name is drawn.
            waitFor(() -> drawn(find(root(first), u[1])) && u[2].equals(text(first, R.id.tv_guanzhu)));
            assertEquals(u[2], text(first, R.id.tv_guanzhu));
            first.findViewById(R.id.rl_guanzhu).performClick();
            waitFor(() -> u[3].equals(text(first, R.id.tv_guanzhu)));
            // Reopening the page checks that the new follow state came from the server rather than
            // from the old screen; a ends up holding the last user's page, 20007.
            Activity again = a = open(PersonDetailActivity.class, page);
            waitFor(() -> find(root(again), u[1]) != null && u[3].equals(text(again, R.id.tv_guanzhu)));
            assertEquals(u[3], text(again, R.id.tv_guanzhu));
        }
        a.findViewById(R.id.more).performClick();
        // The more button opens a popup, and its blacklist row adds the user on the current page.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lahei_llyout).performClick();
        waitFor(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        BlackActivity black = open(BlackActivity.class, new Intent());
        // The blacklist screen must then list 20007 by name.
        waitFor(() -> drawn(find(black.findViewById(R.id.recyclerview), "海棠")));
        assertTrue(drawn(find(black.findViewById(R.id.recyclerview), "海棠")));
    }

    /** The texts shown under a view, one line each. */
    private static String shown(View v) {
        // A TextView ends the descent and adds its text with a newline; groups add their
        // children's texts in child order, and other views add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void taobaoMenuListsTheGoodsOfTheWord() throws InterruptedException {
        Activity a = open(TbMenuActivity.class, new Intent().putExtra("com.muirenben.fenleidetailactivity.fenlei", "连衣裙"));
        View list = a.findViewById(R.id.xrecyclerview);
        // Both the matching goods must appear, and goods for another word must not.
        waitFor(() -> shown(list).contains("连衣裙 雪纺"));
        assertTrue(shown(list).contains("连衣裙 夏季新款"));
        assertFalse(shown(list).contains("运动鞋"));
    }

    @Test
    public void bestSellersAreThoseOfTheCategory() throws InterruptedException {
        Activity a = open(TygBaoKuanActivity.class, new Intent().putExtra("com.lannelix.intent.id", 1).putExtra("com.lannelix.title", "爆款"));
        waitFor(() -> shown(root(a)).contains("牛仔短裤"));
        assertTrue(shown(root(a)).contains("纯棉T恤"));
        assertFalse(shown(root(a)).contains("真丝围巾"));
    }

    @Test
    public void withdrawalChecksAmountAccountAndIdCard() throws InterruptedException {
        // The amount passed in is 50, the most that may be withdrawn.
        Activity a = open(TixianActivity.class, new Intent().putExtra("com.lannelix.getmoney.allmoney", "50"));
        // Waits until the notice text has loaded, so typing does not race the screen's first
        // answer.
        waitFor(() -> text(a, R.id.tv_tongzhi).length() > 0);
        type(a, R.id.et_zfb, "me@example.com");
        type(a, R.id.et_wx, "张三");
        type(a, R.id.et_ident_card, "1234");
        // 80 is above the 50 allowed, so the amount check fails before the id card is looked at.
        type(a, R.id.et_tixian, "80");
        a.findViewById(R.id.tv_subtixian).performClick();
        assertEquals("提现金额必须小于或等于可提现金额", toast());
        // 10 passes the amount check, so the four-digit id card is refused next.
        type(a, R.id.et_tixian, "10");
        a.findViewById(R.id.tv_subtixian).performClick();
        assertEquals("身份证位数不对请检查", toast());
        // An empty amount has its own message.
        type(a, R.id.et_tixian, "");
        a.findViewById(R.id.tv_subtixian).performClick();
        assertEquals("提现金额不能为空", toast());
    }
}
