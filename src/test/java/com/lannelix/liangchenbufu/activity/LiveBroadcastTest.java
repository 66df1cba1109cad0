/*
 * Robolectric tests of the live SDK's host flow, from the prepare screen through the live screen
 * to the end screen. The @Before method fills the SDKCore singleton with a signed-in host and a
 * callback that records each SDK message in told; the @After method clears the uid and the
 * callback. begin opens the prepare screen, types the title, begins, then opens the started
 * LiveActivity and waits until its label view shows. The tests drive the toolbar, comments, back
 * key, broadcasts and network changes, and check toasts, views and the next started activity.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.partner.PartnerInitInfo;
import com.bralefen.sdk.hjbase.partner.PartnerLiveMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.ui.LiveActivity;
import com.bralefen.sdk.live.ui.LiveFinishAuchorActivity;
import com.bralefen.sdk.live.ui.PrepareLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The live SDK: the host's live, from "begin" on the prepare screen to the end screen. */
public class LiveBroadcastTest extends ScreenTestBase {

    /**
     * Messages the SDK passes to the partner callback, in arrival order. JUnit creates a new test
     * instance per test, so each test starts with an empty list.
     */
    final List<PartnerMessage> told = new ArrayList<>();

    @Before
    public void signedInHost() {
        // SDKCore is a shared instance, so these fields outlive a test unless signedOut clears
        // them.
        SDKCore core = SDKCore.getInstance();
        core.uid = "20001";
        core.token = "t20001";
        core.nickname = "小七";
        // Only onGetSDKMessage does anything, and it lets tests read what the SDK reported.
        core.mPartnerLiveMessageCallback = new PartnerLiveMessageCallback() {
            @Override public void onCreateLiveChannel(PartnerInitInfo info, PartnerMsgChannel channel) { }
            @Override public void onGetSDKMessage(PartnerMessage m) { told.add(m); }
            @Override public void onDestroyChannel() { }
            @Override public View onGetPartnerCustomizedView(android.app.Activity a, android.view.ViewGroup g) { return null; }
        };
    }

    @After
    public void signedOut() {
        // Resets the singleton so the next test starts only from what signedInHost sets.
        SDKCore.getInstance().uid = null;
        SDKCore.getInstance().mPartnerLiveMessageCallback = null;
    }

    /** The host types the title and begins; the live screen opens as the prepare screen starts it, and goes live. */
    static LiveActivity begin(String title) throws Exception {
        PrepareLiveActivity prepare = open(PrepareLiveActivity.class, new Intent());
        type(prepare, R.id.edit_title_input, title);
        prepare.findViewById(R.id.btn_begin_live).performClick();
        LiveActivity a = open(LiveActivity.class, shadowOf(prepare).getNextStartedActivity());
        View labels = a.findViewById(R.id.activity_label_view);
        // Tests start only once the label view is shown, which is their sign that the live has
        // begun.
        waitFor(labels::isShown);
        return a;
    }

    @Test
    public void beginGoesLiveWithTheTitleTyped() throws Exception {
        LiveActivity a = begin("周末开播");
        assertTrue(a.findViewById(R.id.live_tool_bar).isShown());
        a.findViewById(R.id.btn_share).performClick();
        // The last message the callback received must have code 2001 and carry the title, live id
        // and sn in a Bundle.
        Bundle live = (Bundle) told.get(told.size() - 1).msg;
        assertEquals(2001, told.get(told.size() - 1).what);
        assertEquals("周末开播", live.getString("title"));
        // Only the prefixes of the id and sn are checked, because only they are fixed.
        assertTrue(live.getString("liveID").startsWith("901"));
        assertTrue(live.getString("sn").startsWith("sn"));
    }

    @Test
    public void theToolbarSwitchesCameraFlashMuteAndBeauty() throws Exception {
        LiveActivity a = begin("换个镜头");
        View flash = a.findViewById(R.id.btn_flash_top);
        // the front camera has no flash
        assertEquals(View.GONE, flash.getVisibility());
        // Switching to the back camera brings the flash button into view.
        a.findViewById(R.id.btn_switch_top).performClick();
        assertTrue(flash.isShown());
        flash.performClick();
        // Each toggle is checked through the drawable resource the button's background was created
        // from.
        assertEquals(R.drawable.hj_ui_btn_live_flash_top_op_selector, shadowOf(flash.getBackground()).getCreatedFromResId());
        View mute = a.findViewById(R.id.btn_mute);
        mute.performClick();
        assertEquals(R.drawable.hj_ui_btn_live_mute_op_new_selector, shadowOf(mute.getBackground()).getCreatedFromResId());
        a.findViewById(R.id.btn_beauty_top).performClick();
        PopupWindow beauty = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(beauty.isShowing());
        // The beauty popup opens with its seekbar at 500.
        assertEquals(500, ((SeekBar) beauty.getContentView().findViewById(R.id.fairpopup_seekbar)).getProgress());
    }

    @Test
    public void clearingAndRestoringTheScreenBringsNoFlashBackForTheFrontCamera() throws Exception {
        LiveActivity a = begin("清屏");
        // The buttons are pressed with touch. After the screen is hidden and restored, the camera
        // switch must be drawn again while the flash stays gone for the front camera.
        touch(a.findViewById(R.id.btn_to_second_group));
        touch(a.findViewById(R.id.btn_hide));
        touch(a.findViewById(R.id.show_hide_switch));
        assertTrue(drawn(a.findViewById(R.id.btn_switch_top)));
        assertEquals(View.GONE, a.findViewById(R.id.btn_flash_top).getVisibility());
    }

    @Test
    public void aCommentTypedByTheHostShowsInTheChatAndAnEmptyOneIsAskedFor() throws Exception {
        LiveActivity a = begin("聊聊天");
        a.findViewById(R.id.btn_show_comment).performClick();
        assertTrue(a.findViewById(R.id.edit).isShown());
        // Sending with an empty field asks for a comment instead of posting.
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入评论内容", toast());
        type(a, R.id.edit, "大家好");
        a.findViewById(R.id.btn_send).performClick();
        View chat = a.findViewById(R.id.chat_list);
        // The posted comment appears in the chat prefixed with the host's uid.
        waitFor(() -> find(chat, "用户20001：大家好") != null);
        assertTrue(find(chat, "用户20001：大家好").isShown());
    }

    static void back(LiveActivity a) {
        // Only the key-down event is sent, and that is enough for the screen to ask whether to end
        // the live.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void endingIsConfirmedAndTheEndScreenShowsTheServersFigures() throws Exception {
        LiveActivity a = begin("周末开播");
        back(a);
        // Cancel in the end dialog keeps the live running and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(com.bralefen.sdk.base.R.id.tv_cancel).performClick();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        back(a);
        ShadowDialog.getLatestDialog().findViewById(com.bralefen.sdk.base.R.id.tv_ok).performClick();
        assertTrue(a.isFinishing());
        LiveFinishAuchorActivity end = open(LiveFinishAuchorActivity.class, shadowOf(a).getNextStartedActivity());
        View figures = end.findViewById(R.id.root_finish_view);
        waitFor(() -> find(figures, "周末开播") != null);
        assertTrue(find(figures, "周末开播").isShown());
        assertTrue(find(figures, "0人看过").isShown());
        // The seconds vary between runs, so only the 00: minutes field is fixed.
        assertTrue(text(end, R.id.tv_live_duration).matches("直播时长 00:\\d\\d"));
        // No viewers and no income are expected for this live.
        assertEquals("收获 0 豆", text(end, R.id.tv_live_income));
        end.findViewById(R.id.btn_close).performClick();
        assertTrue(end.isFinishing());
    }

    @Test
    public void aLiveBegunWithoutATitleEndsOnTheWordsThatItIsOver() throws Exception {
        // With an empty title, the end screen must still draw the live-ended text.
        LiveActivity a = begin("");
        back(a);
        ShadowDialog.getLatestDialog().findViewById(com.bralefen.sdk.base.R.id.tv_ok).performClick();
        LiveFinishAuchorActivity end = open(LiveFinishAuchorActivity.class, shadowOf(a).getNextStartedActivity());
        View figures = end.findViewById(R.id.root_finish_view);
        waitFor(() -> find(figures, "0人看过") != null);
        // drawn is used rather than a null check because the text must actually be visible.
        assertTrue(drawn(find(figures, "直播已结束")));
    }

    @Test
    public void theScreenGoingOffEndsTheLive() throws Exception {
        LiveActivity a = begin("熄屏");
        // The screen-off broadcast alone ends the live and starts the end screen.
        a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(a::isFinishing);
        assertEquals(LiveFinishAuchorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLostNetworkIsToldAndAMobileOneWarnedOf() throws Exception {
        LiveActivity a = begin("网络");
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network, the connectivity broadcast produces the unavailable toast.
        net.setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("网络不可用，请检查网络", toast());
        // A connected mobile network produces the data warning, and neither change closes the
        // live.
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("当前为移动网络，请注意流量", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutASignedInHostTheServerRefusesTheLive() throws Exception {
        // The uid is cleared before the prepare screen opens, so the live starts without a
        // signed-in user and the live screen closes on the sign-in toast.
        SDKCore.getInstance().uid = null;
        PrepareLiveActivity prepare = open(PrepareLiveActivity.class, new Intent());
        prepare.findViewById(R.id.btn_begin_live).performClick();
        LiveActivity a = open(LiveActivity.class, shadowOf(prepare).getNextStartedActivity());
        waitFor(a::isFinishing);
        assertEquals("请先登录", toast());
    }
}
