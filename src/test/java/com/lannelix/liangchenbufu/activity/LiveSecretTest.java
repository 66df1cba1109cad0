/*
 * Opens private lives the way the SDK's play screen does. open puts a SecretLiveFragment with a
 * live id and the privacy flag into a bare FragmentActivity, and records its two callback events
 * in told. The first test instead goes through the app's play screen to LivePlayActivity. There it
 * types a wrong password, then the right one, and checks the error view and the player. The second
 * test checks that an unknown live reports one failure with its error number.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The live SDK: a viewer opens a private live, as the SDK's play screen does. */
public class LiveSecretTest extends ScreenTestBase {

    /**
     * Holds callback events in arrival order as strings, so one toString check can compare the
     * whole sequence.
     */
    final List<String> told = new ArrayList<>();
    /**
     * Kept in a field so the activity that holds the fragment stays reachable after open returns.
     */
    FragmentActivity host;

    View open(String liveId) throws Exception {
        // A signed-in viewer, since the fragment's info request is made on a user's behalf.
        SDKCore.getInstance().uid = "hj20011";
        Bundle param = new Bundle();
        param.putString("liveId", liveId);
        param.putBoolean("is_privacy", true);
        SecretLiveFragment f = new SecretLiveFragment();
        // Live type 1 is set on the fragment as the play screen sets it.
        f.setLiveType(1);
        f.setInfo(param);
        f.setSecretLiveCallback(new SecretLiveFragment.SecretLiveCallback() {
            @Override public void startLive() { told.add("start"); }
            // A failure is recorded with the error number it carries, such as "failure 404".
            @Override public void onGetInfoFailure(HttpError e, int errno, String msg) { told.add("failure " + errno); }
        });
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when getView is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    /** As the app's play screen opens it, for a viewer that no other test lets in. */
    @Test
    public void thePasswordOfTheLiveLetsTheViewerIn() throws Exception {
        // Signed out, so the play screen must sign this viewer in with the tk20012 token before
        // the live can be watched.
        SDKCore.getInstance().uid = null;
        // The app's play screen is opened first, and the LivePlayActivity Intent it starts is then
        // opened itself.
        LivePlayActivity a = open(LivePlayActivity.class, LiveScreensTest.next(open(HjPlayActivity.class, new Intent()
                .putExtra("com.muirenben.fenleidetailactivity.fenleiid", "20012")
                .putExtra("com.lannelix.uploadtype", "tk20012")
                .putExtra("com.lannelix.intent.id", "9002"))));
        // The password panel shows only after the live's info loads, and the name in it is the
        // host's.
        waitFor(() -> LivePlayTest.drawn(a.findViewById(R.id.password_name_tv)));
        assertEquals("阿杰", text(a, R.id.password_name_tv));
        assertTrue(LivePlayTest.drawn(a.findViewById(R.id.password_et)));
        // This live asks for a password, so the ticket button is not shown.
        assertFalse(a.findViewById(R.id.ticket_watch_live_btn).isShown());
        // 1234 is not this live's password.
        type(a, R.id.password_et, "1234");
        touch(a.findViewById(R.id.password_watch_live_btn));
        // The error line appears only after the check answers.
        waitFor(() -> LivePlayTest.drawn(a.findViewById(R.id.password_error_tv)));
        assertTrue(LivePlayTest.drawn(a.findViewById(R.id.password_error_tv)));

        // Typing a new password hides the error line at once.
        type(a, R.id.password_et, "8888");
        // GONE rather than INVISIBLE, so the line takes no space once hidden.
        assertEquals(View.GONE, a.findViewById(R.id.password_error_tv).getVisibility());
        touch(a.findViewById(R.id.password_watch_live_btn));
        // The right password lets the viewer in: the player's host area appears and the password
        // field goes.
        waitFor(() -> LiveScreensTest.shows(a.findViewById(R.id.play_host), "阿杰"));
        assertTrue(LivePlayTest.drawn(a.findViewById(R.id.play_host)));
        assertFalse(LivePlayTest.drawn(a.findViewById(R.id.password_et)));
    }

    @Test
    public void anUnknownLiveIsToldToThePlayer() throws Exception {
        open("9999");
        waitFor(() -> !told.isEmpty());
        // An unknown live gives exactly one event, failure with 404, and never a start.
        assertEquals("[failure 404]", told.toString());
    }
}
