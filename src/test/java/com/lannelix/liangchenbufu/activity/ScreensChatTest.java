/*
 * Drives the chat, service chat, group, group member, picture scan, invitation code and share
 * poster screens, drawing pictures natively so QR codes are real pixels. Chats, groups and the
 * chat sign-in live in the EMClient singleton, so forgetChats empties the conversations and signs
 * out before and after every test. Pictures handed to the scan screen are QR codes made with
 * CodeUtils and returned as picker results; codes the screens draw are read back with ZXing's
 * QRCodeReader or CodeUtils.analyzeBitmap. The label-based drawn checks size and visibility after
 * one idle pass, without the timed idle and window-rect check of ScreenTestBase.drawn(View).
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.journeyapps.barcodescanner.CodeUtils;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.MyIntentBuilder;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** The chat, group, share poster and picture scan screens, opened as their callers open them; pictures drawn for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensChatTest extends ScreenTestBase {

    /** Whether a view under the screen shows the text, visible and with a size on the window. */
    static boolean drawn(Activity a, String label) {
        // Runs posted work first, so text set by a reply handled on the main looper is already in
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
        View v = find(a.getWindow().getDecorView(), label);
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /**
     * Ignores every result: tests check sign-in and sign-out through the state and toasts they
     * lead to.
     */
    static final EMCallBack SIGN_IN = new EMCallBack() {
        @Override public void onSuccess() { }
        @Override public void onError(int code, String error) { }
        @Override public void onProgress(int progress, String status) { }
    };

    /** The chats and the chat sign-in are the device's, kept from one screen to the next: each test leaves none. */
    @Before
    @After
    public void forgetChats() {
        // Conversations stay in this map across screens, so an earlier test's messages would show
        // in the next.
        EMClient.getInstance().chatManager().getAllConversations().clear();
        EMClient.getInstance().logout(true, SIGN_IN);
    }

    /**
     * Types into the chat box and taps send, as a user does.
     */
    static void send(Activity a, String text) {
        type(a, R.id.et_chat, text);
        a.findViewById(R.id.btn_chat_send).performClick();
    }

    @Test
    public void aTypedMessageIsSentAndStaysInTheChat() {
        MessageActivity a = open(MessageActivity.class, new Intent().putExtra("com.lannelix.intent.id", "20002"));
        assertTrue(drawn(a, "20002"));
        send(a, "  ");
        // A message of only spaces is not sent and adds no row.
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_chat)).getCount());
        send(a, "今天能发货吗");
        // A sent message shows with the sender prefix, and the box is emptied afterwards.
        assertTrue(drawn(a, "我：今天能发货吗"));
        assertEquals("", text(a, R.id.et_chat));
        // A fresh screen for the same id shows the message again, since the conversation stays in
        // EMClient.
        assertTrue(drawn(open(MessageActivity.class, new Intent().putExtra("com.lannelix.intent.id", "20002")), "我：今天能发货吗"));
    }

    @Test
    public void theChatsListFillsTheScreenAboveItsInputBeforeAnyMessage() {
        for (Activity a : new Activity[]{open(MessageActivity.class, new Intent().putExtra("com.lannelix.intent.id", "20003")),
                open(KeFuActivity.class, new MyIntentBuilder(RuntimeEnvironment.getApplication()).setTargetClass(KeFuActivity.class).setServiceIMNumber("kefu_003").build())}) {
            View list = a.findViewById(R.id.lv_chat), input = a.findViewById(R.id.et_chat);
            int[] l = new int[2], in = new int[2];
            assertTrue(drawn(list) && drawn(input));
            list.getLocationInWindow(l);
            input.getLocationInWindow(in);
            // The list's bottom (top y plus height) must not pass the input's top; a list at y 100
            // with height 500 ends at 600, so the input must start at 600 or lower.
            assertTrue(l[1] + list.getHeight() <= in[1]);
        }
    }

    @Test
    public void leavingTheServiceChatMarksItRead() {
        EMConversation c = new EMConversation("kefu_002", new EMMessage("kefu_002"), 1);
        // The conversation is placed before the screen opens so the screen finds and binds it.
        EMClient.getInstance().chatManager().getAllConversations().put("kefu_002", c);
        KeFuActivity a = open(KeFuActivity.class, new MyIntentBuilder(RuntimeEnvironment.getApplication())
                .setTargetClass(KeFuActivity.class).setServiceIMNumber("kefu_002").build());
        assertTrue(drawn(a, "kefu_002："));
        assertEquals("kefu_002", ChatClient.getInstance().chatManager().boundChat);
        a.onBackPressed();
        // Going back must have marked the conversation read before the screen finishes.
        assertEquals(0, c.getUnreadMsgCount());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewGroupIsKeptWithItsNameForTheSignedInUser() throws Exception {
        NewGroupActivity a = open(NewGroupActivity.class, new Intent());
        a.findViewById(R.id.other).performClick();
        // An empty group name is reported in a dialog, not a toast.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "群名称不能为空"));
        type(a, R.id.edit_group_name, "周末拼单");
        a.findViewById(R.id.other).performClick();
        waitFor(() -> String.valueOf(toast()).startsWith("创建群组失败"));
        // When not signed in, the failure toast carries the chat client's error text after its
        // prefix.
        assertEquals("创建群组失败User is not logged in", toast());
        EMClient.getInstance().login("10001", "", SIGN_IN);
        a.findViewById(R.id.other).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        List<EMGroup> groups = EMClient.getInstance().groupManager().getAllGroups();
        // The last group in getAllGroups is taken as the one just created, owned by the signed-in
        // user.
        assertEquals("周末拼单", groups.get(groups.size() - 1).getGroupName());
        assertEquals("10001", groups.get(groups.size() - 1).getOwner());
    }

    @Test
    public void aNewGroupKeepsTheStyleItsBoxesChose() throws Exception {
        EMClient.getInstance().login("10001", "", SIGN_IN);
        for (boolean open : new boolean[]{false, true}) {
            NewGroupActivity a = open(NewGroupActivity.class, new Intent());
            type(a, R.id.edit_group_name, "周末拼单");
            // Only the second pass ticks the public box; both passes tap the member-invite box
            // once.
            if (open) a.findViewById(R.id.cb_public).performClick();
            a.findViewById(R.id.cb_member_inviter).performClick();
            a.findViewById(R.id.other).performClick();
            waitFor(a::isFinishing);
            List<EMGroup> groups = EMClient.getInstance().groupManager().getAllGroups();
            EMGroup g = groups.get(groups.size() - 1);
            // Private pass: not public, members may invite; public pass: public, members may not;
            // both stay members-only.
            assertEquals(open, g.isPublic());
            assertEquals(!open, g.isMemberAllowToInvite());
            assertTrue(g.isMemberOnly());
        }
    }

    @Test
    public void aNewGroupsMembersScreenListsItsOwnerAndAnUnknownGroupNone() throws Exception {
        AllGroupMembersActivity unknown = open(AllGroupMembersActivity.class, new Intent().putExtra("groupID", "404"));
        // An unknown group id ends in the no-more toast and an empty member list.
        waitFor(() -> "没有更多数据".equals(toast()));
        assertEquals(List.of(), ScreensEToJTest.rows(unknown.findViewById(R.id.allmembers), R.id.tv_name));
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 20001);
        EMClient.getInstance().login("20001", "", SIGN_IN);
        NewGroupActivity a = open(NewGroupActivity.class, new Intent());
        type(a, R.id.edit_group_name, "周末团购群");
        a.findViewById(R.id.other).performClick();
        waitFor(a::isFinishing);
        List<EMGroup> groups = EMClient.getInstance().groupManager().getAllGroups();
        // Opens the members screen for the newest group, whose owner is user 20001, whose name
        // must be drawn.
        AllGroupMembersActivity m = open(AllGroupMembersActivity.class, new Intent().putExtra("groupID", groups.get(groups.size() - 1).getGroupId()));
        waitFor(() -> drawn(m, "小雨"));
        assertTrue(drawn(m, "小雨"));
    }

    /** A picture of the QR code of text, as a phone's gallery hands it to a picker. */
    static Uri picture(String text) throws Exception {
        // Writes a 300 by 300 PNG of the text's QR code to a temp file and returns its file Uri,
        // as picker data.
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            CodeUtils.generateBlackBitmap(text, 300, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void aPickedPicturesCodeOpensItsGoods() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 11);
        ContinuousCaptureActivity a = open(ContinuousCaptureActivity.class, new Intent());
        a.findViewById(R.id.tv_more).performClick();
        // The more button starts a picker for a result; its intent is needed to return the
        // picture.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File blank = File.createTempFile("pick", ".png");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        // An empty file holds no code, so decoding fails with a toast.
        assertEquals("解析二维码失败", toast());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("marketbuy&901&x")));
        Intent goods = shadowOf(a).getNextStartedActivity();
        // The id from the scanned text reaches the next screen as an int extra.
        assertEquals(901, goods.getIntExtra("com.lannelix.intent.id", 0));
        // Opens the goods screen with the very intent the scan started, as its caller would.
        Activity b = open(FirstFaBuActivity.class, goods);
        waitFor(() -> drawn(b, "已购羊毛衫"));
        assertTrue(drawn(b, "已购羊毛衫"));
    }

    @Test
    public void aScannedInviteLinkBindsItsUserAsInviterOnce() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 10501);
        // Order matters: the first scan binds 10502, so the second, for 10503, finds an inviter
        // already bound.
        for (String[] scan : new String[][]{{"10502", "成功添加推荐人"}, {"10503", "已绑定推荐人"}}) {
            ContinuousCaptureActivity a = open(ContinuousCaptureActivity.class, new Intent());
            a.findViewById(R.id.tv_more).performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(picture(Contant.BACKEND_URL + "invite?code=" + scan[0])));
            waitFor(a::isFinishing);
            assertEquals(scan[1], toast());
        }
    }

    @Test
    public void theInvitationCodeReadsAsTheInviteLinkShownUnderIt() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 10502);
        SqCodeActivity a = open(SqCodeActivity.class, new Intent().putExtra("com.lannelix.fenleidetailactivity.fenleiname", "阿九"));
        ImageView code = a.findViewById(R.id.iv_code);
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable && text(a, R.id.tv_link).length() > 0);
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // Copies the ARGB pixels out of the drawn bitmap so ZXing can decode the code shown on
        // screen.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        assertEquals(Contant.BACKEND_URL + "invite?code=10502", read);
        // The link text under the code must match what the code encodes.
        assertEquals(read, text(a, R.id.tv_link));
        assertTrue(drawn(code));
    }

    @Test
    public void theSavedSharePosterReadsBackAsTheInviteLink() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 10001);
        ShareQrActivity a = open(ShareQrActivity.class, new Intent());
        View root = a.getWindow().getDecorView();
        waitFor(() -> find(root, "邀请码 10001") != null);
        root.findViewById(R.id.tv_save).performClick();
        assertEquals(a.getString(R.string.save_success), toast());
        File[] saved = new File(BaseApplication.SDIMGFILE).listFiles();
        // Sorts the saved files by path and takes the last one as the poster just saved.
        Arrays.sort(saved);
        // The one-element array lets the callback hand out its result; the assertion below expects
        // the callback to have run before analyzeBitmap returns.
        String[] read = new String[1];
        CodeUtils.analyzeBitmap(saved[saved.length - 1].getPath(), new CodeUtils.AnalyzeCallback() {
            @Override public void onAnalyzeSuccess(Bitmap mBitmap, String result) { read[0] = result; }
            @Override public void onAnalyzeFailed() { }
        });
        assertEquals(Contant.BACKEND_URL + "invite?code=10001", read[0]);
    }
}
