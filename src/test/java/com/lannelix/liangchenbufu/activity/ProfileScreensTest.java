/*
 * Drives the profile screens against BackendServer, whose path handlers some tests replace and put
 * back. open builds a screen with an explicit Intent, signIn writes a user id and optionally a
 * guid, and waitFor idles the main looper until a condition holds. The tests cover saving personal
 * info, the policy rows and the links the backend names, the permission rows, and the settings
 * form's checks and failures. They also cover the alliance member application and its invitation
 * code. Each result is read from toasts, started Intents, view texts and SPUtil.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import backend.BackendServer;

/** The user's profile: personal info, settings, policies, permissions and the alliance member application. */
public class ProfileScreensTest extends BackendTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * An explicit Intent to the class itself, with setup() running create, start and resume before
     * the screen is returned.
     */
    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(app(), c)).setup().get();
    }

    /**
     * Polls up to 300 times. Each round runs the main looper's queued work, then sleeps 10 ms so
     * backend threads can answer, which gives roughly three seconds plus the looper's time. A
     * condition still false after that fails the test with the message.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the backend stand-in", done.getAsBoolean());
    }

    /**
     * Every signed-in user is id 10001. A null guid writes no guid, which is how the
     * refused-without-guid case is set up.
     */
    private static void signIn(String guid) {
        SPUtil.put(app(), "USER_ID", 10001);
        if (guid != null) SPUtil.put(app(), "UserInfo_user_guid", guid);
    }

    private static PersonInfoActivity editProfile(String nick, String age, String sex) {
        // The screen's own loading fills the fields first, so the typed values below overwrite
        // them.
        PersonInfoActivity a = open(PersonInfoActivity.class);
        ((EditText) a.findViewById(R.id.et_realnick)).setText(nick);
        ((EditText) a.findViewById(R.id.et_realold)).setText(age);
        ((EditText) a.findViewById(R.id.et_realsex)).setText(sex);
        // Clears earlier toasts, so a later check only sees a toast raised by this submit.
        ShadowToast.reset();
        a.findViewById(R.id.tv_submit).performClick();
        return a;
    }

    @Test
    public void profileChangeIsSavedAndKept() throws InterruptedException {
        signIn("g-4001");
        PersonInfoActivity a = editProfile("小满", "20", "女");
        waitFor(a::isFinishing);
        assertEquals("信息更改成功", ShadowToast.getTextOfLatestToast());
        // The nickname is saved as Base64 of its UTF-8 bytes, not as the plain text.
        assertEquals(Base64.getEncoder().encodeToString("小满".getBytes(StandardCharsets.UTF_8)),
                SPUtil.get(app(), "UserInfo_nick_name", ""));
        // The gender text typed here is saved as code 3, and the age text as the number 20.
        assertEquals(3, SPUtil.get(app(), "UserInfo_sex", 0));
        assertEquals(20, SPUtil.get(app(), "UserInfo_age", 0));
        // opened again, the form shows what was saved
        assertEquals("小满", ((EditText) open(PersonInfoActivity.class).findViewById(R.id.et_realnick)).getText().toString());
    }

    @Test
    public void profileChangeWithoutAUserGuidIsRefused() throws InterruptedException {
        // No guid is saved, so the form cannot be sent.
        signIn(null);
        PersonInfoActivity a = editProfile("小满", "20", "男");
        // Waits for any toast, since the screen itself does not change.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The refused form stays open.
        assertFalse(a.isFinishing());
    }

    /**
     * Taps the row and pops whatever Intent it started. The result is null when the row started
     * nothing, such as before the backend's links have arrived.
     */
    private static Intent openedFrom(PolicyActivity a, int row) {
        a.findViewById(row).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void policyRowsOpenTheAgreementsTheBackendNames() throws InterruptedException {
        signIn(null);
        PolicyActivity a = open(PolicyActivity.class);
        // Until the links arrive the row starts nothing, so tapping in the loop doubles as the
        // wait. Each tap pops its Intent, and the next line taps again.
        waitFor(() -> openedFrom(a, R.id.rl_vip) != null);
        assertEquals("http://cdn.example/policy/member.html",
                openedFrom(a, R.id.rl_vip).getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
        Intent user = openedFrom(a, R.id.rl_user);
        // The user agreement row opens SettingWebViewActivity with the link in the linkurl extra.
        assertEquals(SettingWebViewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("http://cdn.example/policy/user.html", user.getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    @Test
    public void withoutASignedInUserTheMemberAgreementIsNotOffered() throws InterruptedException {
        PolicyActivity a = open(PolicyActivity.class);
        // A signed-out screen still loads its links, which is shown by the service row's link.
        waitFor(() -> "http://cdn.example/policy/privacy.html".equals(
                openedFrom(a, R.id.rl_service).getStringExtra("com.lannelix.videoDetailActivity.linkurl")));
        // Without a signed-in user the member row starts nothing.
        assertNull(openedFrom(a, R.id.rl_vip));
    }

    @Test
    public void permissionRowsShowWhatIsGrantedAndOpenTheSettings() {
        // Only the camera is granted, so location shows as not granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionActivity a = open(PermissionActivity.class);
        // The state label is found inside each row, since every row has its own tv_state.
        assertEquals("已允许", ((TextView) a.findViewById(R.id.rl_camera).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("权限设置", ((TextView) a.findViewById(R.id.rl_location).findViewById(R.id.tv_state)).getText().toString());
        a.findViewById(R.id.rl_location).performClick();
        // Tapping a row opens the app details page of the system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
    }

    /**
     * Resets toasts before saving and returns the first toast the save raises, so each call
     * reports only its own result.
     */
    private static String saveSettings(PersonSettingActivity a, String nick) throws InterruptedException {
        ((EditText) a.findViewById(R.id.nickname)).setText(nick);
        ShadowToast.reset();
        a.findViewById(R.id.tv_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void settingsSaveTheNicknameIntroAndGender() throws InterruptedException {
        signIn(null);
        PersonSettingActivity a = open(PersonSettingActivity.class);
        ((EditText) a.findViewById(R.id.jieshao)).setText("爱逛街");
        a.findViewById(R.id.tv_girl).performClick();
        ((EditText) a.findViewById(R.id.nickname)).setText(" 阿九 ");
        a.findViewById(R.id.tv_save).performClick();
        waitFor(a::isFinishing);
        assertEquals("阿九", SPUtil.get(app(), "USER_NAME", ""));
        // Choosing the girl option saves the gender as "woman".
        assertEquals("woman", SPUtil.get(app(), "USER_GENDER", ""));
        assertEquals("爱逛街", SPUtil.get(app(), "USER_NOTE", ""));
    }

    @Test
    public void settingsCheckTheNicknameAndRefuseWithoutAUser() throws InterruptedException {
        PersonSettingActivity a = open(PersonSettingActivity.class);
        // Two spaces count as empty, so the trim happens before the empty check.
        assertEquals("昵称不能为空", saveSettings(a, "  "));
        // Eleven characters is one over the ten allowed.
        assertEquals("昵称最长输入10位", saveSettings(a, "一二三四五六七八九十百"));
        // A valid nickname with no signed-in user fails at the backend.
        assertEquals("修改失败", saveSettings(a, "阿九"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aSaveThatFailsClosesItsDialogAndSaysSo() throws InterruptedException {
        signIn(null);
        // put returns the normal handler so it can be put back. A null answer makes the save fail
        // as a network error.
        Function<BackendServer.Req, Object> reinfo = BackendServer.PATHS.put("user/reinfo", r -> null);
        try {
            assertEquals("网络异常，请稍后重试", saveSettings(open(PersonSettingActivity.class), "阿九"));
            // The saving dialog is dismissed on failure too.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            BackendServer.PATHS.put("user/reinfo", reinfo);
        }
    }

    @Test
    public void aSaveByTheNewApiThatIsRefusedSaysSo() throws InterruptedException {
        signIn(null);
        // With the switch on, the save goes to the gateway account path, whose handler here
        // answers status 400.
        SPUtil.setSwithPo(app(), true);
        BackendServer.PATHS.put("user/gateway/make/update/account", r -> "{\"status\":400,\"reason\":\"参数错误\"}");
        try {
            assertEquals("修改失败", saveSettings(open(PersonSettingActivity.class), "阿九"));
        } finally {
            // The gateway path is removed afterwards, so later tests do not see this refusal.
            BackendServer.PATHS.remove("user/gateway/make/update/account");
        }
    }

    @Test
    public void anAvatarThatFailsToUploadClosesTheDialogAndSaysSo() throws InterruptedException {
        signIn(null);
        SPUtil.setSwithPo(app(), true);
        // The signing answer points uploads at port 1 of the local host, so the avatar upload
        // fails.
        BackendServer.PATHS.put("thirdApi/oss/stsSign", r -> "{\"status\":200,\"reason\":\"\",\"data\":{\"accessKeyId\":\"k\","
                + "\"accessKeySecret\":\"s\",\"securityToken\":\"t\",\"bucket\":\"avatars\",\"directory\":\"head\",\"cnName\":\"avatar\",\"ossEndpoint\":\"http://localhost:1\"}}");
        try {
            // Camera permission and mounted storage let the camera choice go ahead instead of
            // asking or refusing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            PersonSettingActivity a = open(PersonSettingActivity.class);
            a.findViewById(R.id.head_icon).performClick();
            ((PopupWindow) ReflectionHelpers.getField(a, "mHeadImageWindow")).getContentView().findViewById(R.id.shot_llyout).performClick();
            // The camera choice starts an activity for a result, which is waited for before
            // answering it.
            waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
            // Answers with an 8 by 8 bitmap in the "data" extra, as a camera returns a small
            // capture, so the screen has an avatar to upload.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
            // The failed upload makes the whole save fail, with the same failure toast.
            assertEquals("修改失败", saveSettings(a, "阿九"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            BackendServer.PATHS.remove("thirdApi/oss/stsSign");
        }
    }

    @Test
    public void allianceMemberAppliesAndSeesTheirInvitationCode() throws InterruptedException {
        signIn(null);
        // The saved name is the one the invitation code screen puts in its title.
        SPUtil.put(app(), "USER_NAME", "阿九");
        NewPersonInfoActivity a = open(NewPersonInfoActivity.class);
        TextView submit = a.findViewById(R.id.submit);
        waitFor(() -> !"提交".contentEquals(submit.getText())); // the layout's text, until the answer
        assertEquals("申请并成为对接人", submit.getText().toString());
        submit.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The Intent the submit started is built into SqCodeActivity directly, so its title and
        // link can be read.
        SqCodeActivity code = Robolectric.buildActivity(SqCodeActivity.class, next).setup().get();
        assertEquals("阿九的邀请码", ((TextView) code.findViewById(R.id.tv_title)).getText().toString());
        TextView link = code.findViewById(R.id.tv_link);
        waitFor(() -> link.getText().length() > 0);
        // The link ends with the signed-in user id 10001 as its code.
        assertTrue(link.getText().toString().endsWith("invite?code=10001"));
    }

    @Test
    public void aVisitorMayNotBecomeADockingPerson() throws InterruptedException {
        // No user is signed in here, so the answer refuses the application.
        NewPersonInfoActivity a = open(NewPersonInfoActivity.class);
        TextView submit = a.findViewById(R.id.submit);
        waitFor(() -> !"提交".contentEquals(submit.getText())); // the layout's text, until the answer
        assertEquals("您暂时没有权限", submit.getText().toString());
        submit.performClick();
        // Tapping the refused button repeats the refusal as a toast.
        assertEquals("您暂时没有权限", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so the code screen is never reached.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
