/*
 * Drives each screen from TygTicketActivity to ZhuiZongActivity through Robolectric the way its
 * caller starts it, then checks the toasts, visible texts, started intents and results that the
 * answers from BackendServer bring. Every test runs with user 60006 stored by signedIn. State the
 * server keeps for that user, such as a password set or an invite code used, carries over between
 * the screens opened within one test. Answers come back asynchronously, so waitFor and waitShown
 * poll, idling the main looper between short sleeps, until a toast, a text or a flag appears. Each
 * test that swaps a handler in BackendServer.PATHS removes it or puts the previous one back in a
 * finally block.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The screens TygTicketActivity .. ZhuiZongActivity, opened as their callers open them, against the backend stand-in. */
public class ScreensTToZTest extends BackendTest {

    /**
     * Runs before every test, so every screen sees user 60006 as signed in; the ticket test
     * expects that id back in the readme, and the page-report test expects it in a server state
     * key.
     */
    @Before
    public void signedIn() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 60006);
    }

    /**
     * Sets the component of the caller's intent to c and runs setup, which creates, starts and
     * resumes the activity, so any request the screen sends while starting has already been sent
     * when this returns.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /**
     * Polls done up to 300 times, about three seconds of sleeping in all, and fails with a fixed
     * message if done still returns false after the loop.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Idling the main looper runs the callbacks posted there, which is where answers reach
            // the screen; without it those callbacks would stay queued however long the thread
            // sleeps.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition that turned true during the last round
        // still passes.
        assertTrue("no answer from the backend stand-in", done.getAsBoolean());
    }

    /** Types into the field, clicks, and returns the toast that the answer brings. */
    private static String toastAfter(Activity a, int field, String text, int button) throws InterruptedException {
        ((EditText) a.findViewById(field)).setText(text);
        // The field keeps this text after the call, so a later click on the same screen sends it
        // again unless another text is set first.
        return toastOnClick(a, button);
    }

    /**
     * Shared by toastAfter and by tests that only click; returns the latest toast once any toast
     * has been shown.
     */
    private static String toastOnClick(Activity a, int button) throws InterruptedException {
        // Clearing first keeps a toast from an earlier step from ending the wait before the
        // click's own answer arrives.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts shown under a view, one line each. */
    private static String shown(View v) {
        // A TextView, including subclasses such as EditText and Button, adds its text only when
        // its own visibility is VISIBLE; views that are neither a TextView nor a ViewGroup add
        // nothing.
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "\n" : "";
        StringBuilder b = new StringBuilder();
        // A group that is INVISIBLE or GONE is skipped with all its children, so text under a
        // hidden container never counts; children are read in index order, depth first. A visible
        // layout holding a visible "a" and a GONE "b" yields "a\n".
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Like waitFor, but the condition is that text appears among the visible texts collected from
     * the window's decor view down.
     */
    private static String waitShown(Activity a, String text) throws InterruptedException {
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 300 && !shown(root).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // On failure the message carries all shown text plus the latest toast, so an error the
        // screen reported by toast appears next to what was on screen.
        assertTrue(shown(root) + ShadowToast.getTextOfLatestToast(), shown(root).contains(text));
        // Returns a fresh snapshot, which callers then search for further text from the same
        // answer.
        return shown(root);
    }

    @Test
    public void shipmentsListByTabAndOpenTheirTracking() throws InterruptedException {
        WuLiuActivity a = open(WuLiuActivity.class, new Intent());
        String s = waitShown(a, "运单编号：SFZ0001");
        assertTrue(s, s.contains("订单编号：DDZ0002") && s.contains("颜色：红色"));
        // The first tab's list loads on open; selecting tab 1 must replace it, which the absence
        // of the first tab's waybill checks.
        TabLayout tabs = a.findViewById(R.id.tb_layout);
        tabs.getTabAt(1).select();
        s = waitShown(a, "运单编号：SFJ0002");
        assertFalse(s, s.contains("SFZ0001"));
        ((ViewGroup) a.findViewById(R.id.wuliu_xrecyclerview)).findViewById(R.id.rl_top).performClick();
        // findViewById on the list returns the first rl_top in depth-first order, so the tap above
        // hit the top row of the selected tab, and the started intent carries that row's waybill
        // number.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("SFJ0001", next.getStringExtra("com.lannelix.uploadtype"));
        // The detail screen is opened with the very intent the list started, as the list would
        // have it opened.
        Activity detail = open(WuliuDetailActivity.class, next);
        s = waitShown(detail, "订单编号：DDJ0001");
        assertTrue(s, s.contains("运单编号：SFJ0001") && s.contains("1.顺丰速运承运"));
    }

    @Test
    public void anUnknownWaybillIsReported() throws InterruptedException {
        // The reset comes before open because the detail screen asks for the waybill while
        // starting, so the toast can appear during open itself.
        ShadowToast.reset();
        open(WuliuDetailActivity.class, new Intent().putExtra("com.lannelix.uploadtype", "XX0000"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("查无此运单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWaybillThatTheServerRefusesSaysTheNetworkFailed() throws InterruptedException {
        // Map.put returns the handler it replaces, or null when the path had none; the replacement
        // answers null to every request, and the screen is expected to show the network error
        // toast.
        java.util.function.Function<BackendServer.Req, Object> wuliu = BackendServer.PATHS.put("v21/wuliu", r -> null);
        try {
            open(WuliuDetailActivity.class, new Intent().putExtra("com.lannelix.uploadtype", "SFJ0001"));
            waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            // The latest dialog shown must no longer be showing once the failure has been
            // reported.
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the path exactly as it was, removing it when there was no earlier handler
            // instead of leaving a null entry in the map.
            if (wuliu == null) BackendServer.PATHS.remove("v21/wuliu"); else BackendServer.PATHS.put("v21/wuliu", wuliu);
        }
    }

    @Test
    public void aPasswordSetIsTheOneAChangeNeeds() throws InterruptedException {
        // The setting extra puts the screen in set mode, where the test fills only old_pwd.
        UpdatePwdActivity set = open(UpdatePwdActivity.class, new Intent().putExtra("com.lannelix.setting", true));
        // Five characters are refused with the length toast; the seven-character secret1 then
        // passes.
        assertEquals("密码不能少于6位", toastAfter(set, R.id.old_pwd, "12345", R.id.lg_btn));
        assertEquals("设置成功", toastAfter(set, R.id.old_pwd, "secret1", R.id.lg_btn));
        // A successful set closes the screen.
        assertTrue(set.isFinishing());
        // Without the extra the same screen wants the old password plus the new one twice, and the
        // old one checked is the secret1 just set, so the set step must come first.
        UpdatePwdActivity change = open(UpdatePwdActivity.class, new Intent());
        // A lone space counts as empty.
        assertEquals("请输入密码", toastAfter(change, R.id.old_pwd, " ", R.id.lg_btn));
        ((EditText) change.findViewById(R.id.new_pwd)).setText("secret2");
        ((EditText) change.findViewById(R.id.qr_new_pwd)).setText("secret3");
        // The old password given here is the right one, so this toast can only come from the two
        // new passwords differing.
        assertEquals("俩次密码输入不一致", toastAfter(change, R.id.old_pwd, "secret1", R.id.lg_btn));
        ((EditText) change.findViewById(R.id.qr_new_pwd)).setText("secret2");
        // With matching new passwords, a wrong old one is refused.
        assertEquals("原密码错误", toastAfter(change, R.id.old_pwd, "wrong1", R.id.lg_btn));
        // Only now does the change go through, with secret1 as old and secret2 as new.
        assertEquals("修改密码成功", toastAfter(change, R.id.old_pwd, "secret1", R.id.lg_btn));
    }

    @Test
    public void anInviteCodeIsTakenOnce() throws InterruptedException {
        YaoQingMaActivity a = open(YaoQingMaActivity.class, new Intent());
        // Blank input is refused, and the spaces around a code are trimmed, as the code echoed in
        // the success toast shows.
        assertEquals("内容不能为空", toastAfter(a, R.id.content, "  ", R.id.btn_submit));
        assertEquals("邀请码AB12使用成功", toastAfter(a, R.id.content, " AB12 ", R.id.btn_submit));
        // A second, different code is refused for the same user because one has already been
        // taken.
        assertEquals("您已使用过邀请码", toastAfter(a, R.id.content, "CD34", R.id.btn_submit));
    }

    @Test
    public void anOrderIsTrackedOnce() throws InterruptedException {
        ZhuiZongActivity a = open(ZhuiZongActivity.class, new Intent());
        // An empty order number and the letters-only abc are each refused with their own toast.
        assertEquals("订单号不能为空", toastAfter(a, R.id.et_order, "", R.id.tv_btn));
        assertEquals("订单号有误", toastAfter(a, R.id.et_order, "abc", R.id.tv_btn));
        ((EditText) a.findViewById(R.id.et_order)).setText("20261201");
        a.findViewById(R.id.tv_btn).performClick();
        // A taken order closes the screen, and the result intent tells the caller that the submit
        // succeeded.
        waitFor(a::isFinishing);
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("com.lannelix.isordersubmitsuccess", false));
        // A fresh screen given the same number refuses it and stays open.
        ZhuiZongActivity again = open(ZhuiZongActivity.class, new Intent());
        assertEquals("订单20261201已在追踪中", toastAfter(again, R.id.et_order, "20261201", R.id.tv_btn));
        assertFalse(again.isFinishing());
    }

    @Test
    public void newcomerLessonsOpenTheirPage() throws InterruptedException {
        XinRenActivity a = open(XinRenActivity.class, new Intent());
        String s = waitShown(a, "新人必看：如何分享赚钱");
        assertTrue(s, s.contains("新人课堂") && s.contains("第1课| "));
        ((ViewGroup) a.findViewById(R.id.xrecyclerview)).findViewById(R.id.rl_parent).performClick();
        // The tap above hit the first rl_parent in the list; the started intent carries that
        // lesson's title and page link.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("如何领券", next.getStringExtra("com.lannelix.webview.name"));
        assertEquals("https://lesson.invalid/1", next.getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    @Test
    public void vipEarningsListTheFirstPage() throws InterruptedException {
        // The trailing newline matters: shown ends every text with one, so a match needs a line
        // ending right after the 1, which item 10 or 11 cannot give.
        String s = waitShown(open(VipGoodsDetailActivity.class, new Intent()), "唯品会预期商品1\n");
        assertTrue(s, s.contains("唯品会购物预期收益") && s.contains("¥1.20"));
        s = waitShown(open(VipLjGoodsDetailActivity.class, new Intent()), "唯品会累计商品1\n");
        // The eleventh item must be absent, which holds only while just the first page is loaded.
        assertFalse(s, s.contains("唯品会累计商品11"));
    }

    @Test
    public void theTicketShowsTheUsersReadme() throws InterruptedException {
        String s = waitShown(open(TygTicketActivity.class, new Intent()), "每券限用一次");
        // The readme carries the signed-in user's id, 60006 from signedIn.
        assertTrue(s, s.contains("用户60006的到店券"));
    }

    @Test
    public void aTicketWithOneLineOfReadmeShowsThatLine() throws InterruptedException {
        // The replacement answers every request with a fixed JSON body whose readme has a single
        // line; the line from the usual answer must then be gone.
        java.util.function.Function<BackendServer.Req, Object> ticket = BackendServer.PATHS.put("tyg/ticket",
                r -> "{\"status\":200,\"reason\":\"\",\"data\":{\"img\":\"\",\"readme\":[\"到店出示本券即可使用\"]}}");
        try {
            String s = waitShown(open(TygTicketActivity.class, new Intent()), "到店出示本券即可使用");
            assertFalse(s, s.contains("每券限用一次"));
        } finally {
            if (ticket == null) BackendServer.PATHS.remove("tyg/ticket"); else BackendServer.PATHS.put("tyg/ticket", ticket);
        }
    }

    @Test
    public void categoriesAreListed() throws InterruptedException {
        String s = waitShown(open(TypeActivity.class, new Intent()), "男装");
        assertTrue(s, s.contains("女装") && s.contains("连衣裙"));
    }

    @Test
    public void theSignaturePictureOffersItsSave() throws InterruptedException {
        WXGetMoneyActivity a = open(WXGetMoneyActivity.class, new Intent());
        // The test treats tv_submit turning visible as the sign that the picture's answer has
        // arrived.
        waitFor(() -> a.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        assertTrue(a.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
    }
    @Test
    public void theSavedSignaturePictureClosesItsProgressAndSaysSo() throws InterruptedException {
        WXGetMoneyActivity a = open(WXGetMoneyActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        ShadowToast.reset();
        // Saving closes the screen; by then the progress dialog is dismissed and the success toast
        // is shown.
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void aSignatureAnswerAfterBackLeavesTheClosedScreenAlone() throws InterruptedException {
        // The latch holds the sign handler until the screen has been destroyed, so the answer is
        // sure to arrive after the back press.
        java.util.concurrent.CountDownLatch back = new java.util.concurrent.CountDownLatch(1);
        // The original handler is kept both to answer the held request and to be put back
        // afterwards.
        java.util.function.Function<BackendServer.Req, Object> sign = BackendServer.PATHS.get("v20/sign");
        // Blocks the thread that handles the request until countDown; an interrupt only ends the
        // wait early, and the original handler still answers.
        BackendServer.PATHS.put("v20/sign", r -> { try { back.await(); } catch (InterruptedException e) { } return sign.apply(r); });
        try {
            org.robolectric.android.controller.ActivityController<WXGetMoneyActivity> c =
                    Robolectric.buildActivity(WXGetMoneyActivity.class, new Intent()).setup();
            // back is tapped and the lifecycle driven to destroyed while the request is still
            // held.
            c.get().findViewById(R.id.back).performClick();
            c.pause().stop().destroy();
            // Only now is the answer let through.
            back.countDown();
            // The dispatcher of the OkHttpClient behind RetrofitSingle counts the calls still
            // running; zero means the held call has finished and passed its result on.
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) com.lannelix.liangchenbufu.retrofit.RetrofitSingle
                    .getInstance(c.get()).retrofit.callFactory()).dispatcher();
            waitFor(() -> d.runningCallsCount() == 0);
            // One more idle runs the callback posted to the main thread; the test passes if that
            // callback, reaching a destroyed screen, throws nothing.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BackendServer.PATHS.put("v20/sign", sign);
        }
    }
    @Test
    public void aSignaturePictureThatTheServerRefusesSaysTheNetworkFailed() throws InterruptedException {
        // Every request for the sign path answers null, and the screen must report the network
        // error.
        java.util.function.Function<BackendServer.Req, Object> sign = BackendServer.PATHS.put("v20/sign", r -> null);
        try {
            open(WXGetMoneyActivity.class, new Intent());
            waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            BackendServer.PATHS.put("v20/sign", sign);
        }
    }

    @Test
    public void aWeChatNumberLeftIsShownLockedWithItsPicture() throws InterruptedException {
        WXActivity a = open(WXActivity.class, new Intent());
        // A lone space is refused like an empty field.
        assertEquals("请输入微信号", toastAfter(a, R.id.et_wx, " ", R.id.tv_submit));
        ((EditText) a.findViewById(R.id.et_wx)).setText("wx_abc");
        a.findViewById(R.id.tv_submit).performClick();
        // A filled number is taken and the screen closes.
        waitFor(a::isFinishing);
        // Reopened with a picture link extra, the screen shows the number entered before and the
        // uploaded label on its submit button.
        WXActivity again = open(WXActivity.class, new Intent().putExtra("com.lannelix.wx.wxurl", "https://img.invalid/wx.png"));
        assertEquals("wx_abc", ((EditText) again.findViewById(R.id.et_wx)).getText().toString());
        assertEquals("已上传", ((TextView) again.findViewById(R.id.tv_submit)).getText().toString());
    }

    @Test
    public void teachingVideosListAndOpenTheirPlayer() throws InterruptedException {
        VideoActivity a = open(VideoActivity.class, new Intent());
        String s = waitShown(a, "小良");
        assertTrue(s, s.contains("三分钟学会领券下单") && s.contains("播放量：1200"));
        ((ViewGroup) a.findViewById(R.id.xrecyclerview)).findViewById(R.id.rl_video).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The player gets the full video address, built from BACKEND_URL and the item's path, plus
        // the item's title with a prefix added.
        assertEquals(com.lannelix.liangchenbufu.base.Contant.BACKEND_URL + "cdn/v/teach1.mp4", next.getStringExtra("com.lannelix.intent.id"));
        assertEquals("教程：三分钟学会领券下单", next.getStringExtra("com.lannelix.search.txt"));
    }

    @Test
    public void teachingVideosThatTheServerRefusesSayTheNetworkFailed() throws InterruptedException {
        // Replaces the list handler with one that answers null; the screen must show the network
        // error toast and leave no dialog showing.
        java.util.function.Function<BackendServer.Req, Object> videos = BackendServer.PATHS.put("v20/videoteacherp", r -> null);
        try {
            open(VideoActivity.class, new Intent());
            waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            if (videos == null) BackendServer.PATHS.remove("v20/videoteacherp"); else BackendServer.PATHS.put("v20/videoteacherp", videos);
        }
    }
    /** Picks a month on the filter screen that the header's tv_shaixuan opens. */
    private static void pickMonth(Activity a, String month) {
        // findViewById on the decor view searches the whole window; the tap must start the filter
        // screen, or getNextStartedActivity returns null and receiveResult cannot run.
        a.getWindow().getDecorView().findViewById(R.id.tv_shaixuan).performClick();
        // Hands the started intent back as RESULT_OK with the month, which runs the screen's
        // onActivityResult as if the filter screen had finished.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("com.lannelix.uploadtype", month));
    }

    @Test
    public void fansExpectedEarningsFollowThePickedMonth() throws InterruptedException {
        YuQiShareMoneyActivity a = open(YuQiShareMoneyActivity.class, new Intent());
        // The default month's rows appear on open; after a month is picked, the list must hold
        // only that month's rows.
        String s = waitShown(a, "¥36.80");
        assertTrue(s, s.contains("购买时间:2026-12-10") && s.contains("赚：¥1.00"));
        pickMonth(a, "2026-11");
        s = waitShown(a, "购买时间:2026-11-10");
        assertFalse(s, s.contains("购买时间:2026-12-10"));
    }

    @Test
    public void expectedBeansFollowThePickedMonth() throws InterruptedException {
        YuShouHdActivity a = open(YuShouHdActivity.class, new Intent());
        String s = waitShown(a, "红豆将在预计时间到账");
        assertTrue(s, s.contains("2026-12-10拆红包获得") && s.contains("预计收获时间：2027-01-25"));
        // Picking a month replaces the rows rather than adding to them, as the absence of the
        // earlier row checks.
        pickMonth(a, "2026-11");
        s = waitShown(a, "2026-11-10拆红包获得");
        assertFalse(s, s.contains("2026-12-10拆红包获得"));
    }
    @Test
    public void anIdentityCardPhotoTakenGoesToReview() throws Exception {
        // The name extra appears on screen inside the greeting format asserted next.
        UpMessageActivity a = open(UpMessageActivity.class, new Intent().putExtra("com.lannelix.fenleidetailactivity.fenleiname", "阿青"));
        assertEquals("Hi,[阿青]", ((TextView) a.findViewById(R.id.name)).getText().toString());
        // Submitting before any photo is taken is refused.
        assertEquals("请上传对应身份证照片", toastOnClick(a, R.id.tv_sumit));
        // External storage is reported as mounted before the camera is asked for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.findViewById(R.id.iv_face).performClick();
        // Tapping iv_face opens a popup window; its shot_llyout entry starts the camera with an
        // EXTRA_OUTPUT Uri for the picture.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shot_llyout).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        // Writes a 1600 by 1200 JPEG to the Uri the screen chose, as the camera would.
        try (OutputStream out = a.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent comes back, so the screen must read the picture from the Uri it chose.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // A width of 1600 shows the picture reached iv_face without being scaled down.
        assertEquals(1600, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_face)).getDrawable()).getBitmap().getWidth());
        a.findViewById(R.id.tv_sumit).performClick();
        // Submitting with the photo sends it off, and the button text changes once the server has
        // taken it.
        waitFor(() -> "资料审核中".contentEquals(((TextView) a.findViewById(R.id.tv_sumit)).getText()));
    }
    @Test
    public void aVipshopPageReachedIsReported() throws InterruptedException {
        String link = "https://m.vip.com/product-1-2.html";
        VipWebViewActivity a = open(VipWebViewActivity.class, new Intent().putExtra("com.lannelix.videoDetailActivity.linkurl", link));
        WebView web = a.findViewById(R.id.webview);
        // Robolectric's WebView fetches nothing, so the last loaded URL shows only what the screen
        // asked for.
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // Page completion has to be called by hand on the screen's WebViewClient.
        shadowOf(web).getWebViewClient().onPageFinished(web, link);
        // The screen reports the reached page to the server, which keeps it under a key holding
        // the user id from signedIn.
        waitFor(() -> link.equals(BackendServer.STATE.get("vipOrder:60006")));
    }
    /**
     * The qualifiers give the screen a size, so the row is measured and laid out before drawn
     * checks it.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void theAccountPagesJdRowIsDrawnAndTakesATap() {
        View row = open(ZhangHaoAnQuanActivity.class, new Intent()).findViewById(R.id.login_jd);
        // performClick returns true only when a click listener ran, so the row must both be drawn
        // and react.
        assertTrue(ScreenTestBase.drawn(row) && row.performClick());
    }

    @Test
    public void theAccountPageKeepsThePrivateSwitchAndTaobaoStaysSignedOut() throws InterruptedException {
        ZhangHaoAnQuanActivity a = open(ZhangHaoAnQuanActivity.class, new Intent());
        // Waits for the authorization states to be shown before any switch is touched.
        waitShown(a, "未授权");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_pdd_state).getVisibility());
        // The cancelling toast shows lock_user was on; the click switches it off.
        assertEquals("取消私密用户成功", toastOnClick(a, R.id.lock_user));
        // The login_tb attempt fails here, and the row keeps its sign-in label.
        assertEquals("淘宝登录失败", toastOnClick(a, R.id.login_tb));
        assertEquals("授权淘宝登录", ((TextView) a.findViewById(R.id.tv_tb_login)).getText().toString());
        ShadowToast.reset();
        ZhangHaoAnQuanActivity again = open(ZhangHaoAnQuanActivity.class, new Intent());
        // The reopened screen shows lock_user off, so the cancel outlasts the first screen.
        assertFalse(((android.widget.Checkable) again.findViewById(R.id.lock_user)).isChecked());
    }
}
