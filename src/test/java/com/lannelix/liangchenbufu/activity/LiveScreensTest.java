/*
 * Covers the live list and the two app screens that hand off to the live SDK's players. next and
 * shows are helpers other test classes also call: one pops the next started Intent once it exists,
 * the other searches a view tree for a TextView with exact text. Every test starts signed out. The
 * tests check the list's two tabs and a tap on a live, a refused list request, and the play screen
 * that signs in. They also check that the replay screen does not sign in without a token.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.shell.HJSDK;
import com.lannelix.liangchenbufu.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The live SDK: the live list and the two screens that open the SDK's player. */
public class LiveScreensTest extends ScreenTestBase {

    /**
     * The SDK's uid is static, so each test starts with no signed-in user whatever ran before.
     */
    @Before
    public void signedOut() {
        SDKCore.getInstance().uid = null;
    }

    /**
     * Peeks in the loop so waiting consumes nothing, then getNextStartedActivity pops that same
     * Intent. Callers get exactly the first Intent started after the wait.
     */
    static Intent next(Activity a) throws InterruptedException {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Searches the tree depth first and matches only a TextView's whole text, so "860次" does not
     * match a longer label containing it. It returns false for a view that is neither a TextView
     * nor a ViewGroup.
     */
    static boolean shows(View root, String label) {
        if (root instanceof android.widget.TextView) return label.equals(((android.widget.TextView) root).getText().toString());
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) root).getChildAt(i), label)) return true;
        return false;
    }

    @Test
    public void theListShowsLivesThenReplaysAndOpensThePlayerOfATappedLive() throws Exception {
        ZhiBoListActivity a = open(ZhiBoListActivity.class, new Intent());
        View lives = a.findViewById(R.id.zhibo_xrecyclerview);
        // Rows are filled after the list loads, so the test waits for a host name to appear.
        waitFor(() -> shows(lives, "阿杰"));
        // The live tab shows each live's view count, and the replay's count is not in it until the
        // replay tab is chosen.
        assertTrue(shows(lives, "860次"));
        assertFalse(shows(lives, "5400次"));
        // a finger taps the second live's row, drawn around its texts
        View row = (View) find(lives, "阿杰").getParent();
        // Uses ScreenTestBase's drawn on the row found from the host name.
        assertTrue(drawn(row));
        row.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(HjPlayActivity.class.getName(), play.getComponent().getClassName());
        // The tapped row is the second live, so the play Intent carries its id 9002.
        assertEquals("9002", play.getStringExtra("com.lannelix.intent.id"));
        // The ALACCOUNT extra carries that live's view count as text.
        assertEquals("860", play.getStringExtra("com.lannelix.ALACCOUNT"));

        // Switches the screen to its replay tab, which has its own list view.
        a.findViewById(R.id.rl_huifang).performClick();
        View replays = a.findViewById(R.id.huifang_xrecyclerview);
        // the first replay (the list's rows fill the screen one at a time)
        waitFor(() -> shows(replays, "5400次"));
        // The replay list shows its own host name and not the live tab's.
        assertTrue(shows(replays, "小雨"));
        assertFalse(shows(replays, "阿杰"));
    }

    @Test
    public void aLiveListThatTheServerRefusesSaysTheNetworkFailed() throws Exception {
        // put returns the handler it replaces, which is kept so it can be put back. A handler
        // returning null makes the server refuse the list request.
        java.util.function.Function<backend.BackendServer.Req, Object> lives = backend.BackendServer.PATHS.put("v21/livelist", r -> null);
        try {
            open(ZhiBoListActivity.class, new Intent());
            waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
            // The loading dialog shown while the list loads is dismissed on failure too.
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Puts back the earlier handler, or removes the path when none was there, so later
            // tests see the server's normal list.
            if (lives == null) backend.BackendServer.PATHS.remove("v21/livelist"); else backend.BackendServer.PATHS.put("v21/livelist", lives);
        }
    }

    @Test
    public void thePlayScreenSignsInAndWatchesTheGivenLive() throws Exception {
        HjPlayActivity a = open(HjPlayActivity.class, new Intent()
                .putExtra("com.muirenben.fenleidetailactivity.fenleiid", "20002")
                .putExtra("com.lannelix.uploadtype", "tk20002")
                .putExtra("com.lannelix.intent.id", "9002"));
        // The play screen starts the SDK's LivePlayActivity for the given live.
        Intent watch = next(a);
        assertEquals("com.bralefen.sdk.liveplay.liveplay.LivePlayActivity", watch.getComponent().getClassName());
        assertEquals("9002", watch.getStringExtra("liveId"));
        // Passes is_privacy as true, which makes the SDK check the live's privacy before playing.
        assertTrue(watch.getBooleanExtra("is_privacy", false));
        // Sign-in finishes on its own thread, so the test waits until HJSDK reports a login.
        waitFor(HJSDK.Login::isLogin);
        // The signed-in uid is set from the uploadtype token the screen was given.
        assertEquals("hj20002", SDKCore.getInstance().uid);
        // the watch screen lays the app's overlay over the video, as the SDK does when it opens
        SDKCore.getInstance().mPartnerLivePlayMessageCallback.onGetPartnerCustomizedView(a, new android.widget.FrameLayout(a));
    }

    @Test
    public void theReplayScreenWatchesTheGivenReplayAndNoTokenMeansNoSignIn() throws Exception {
        // No uploadtype extra is given, so this screen has no token to sign in with.
        HjHuifangPlayActivity a = open(HjHuifangPlayActivity.class, new Intent()
                .putExtra("com.muirenben.fenleidetailactivity.fenleiid", "20001")
                .putExtra("com.lannelix.intent.id", "9004"));
        Intent watch = next(a);
        assertEquals("com.bralefen.sdk.liveplay.replay.ReplayActivity", watch.getComponent().getClassName());
        assertEquals("9004", watch.getStringExtra("replayId"));
        // Without a token there is no login, the uid stays null and a failure toast is shown. The
        // replay Intent is still started.
        assertFalse(HJSDK.Login.isLogin());
        assertNull(SDKCore.getInstance().uid);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }
}
