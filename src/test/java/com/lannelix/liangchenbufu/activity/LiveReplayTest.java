/*
 * Opens the live SDK's replay screen the way the app does: through HjHuifangPlayActivity, whose
 * started Intent is then opened as ReplayActivity. replay sets two static host settings first, and
 * noHost resets them after each test. playingBar waits until the overlay exists and the player
 * reports a duration and some progress. The tests then check the host label, the video, the seek
 * bar and time, the end view, seeking, a second replay's length and an unknown replay.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralefen.sdk.liveinteract.replay.ReplayControlView;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveManager;
import com.bralefen.sdk.liveplay.LivePlayCallbacks;
import com.bralefen.sdk.liveplay.replay.ReplayActivity;
import com.lannelix.liangchenbufu.R;

import org.junit.After;
import org.junit.Test;

/** The live SDK's replay screen, opened the way the app's replay screen opens it. */
public class LiveReplayTest extends ScreenTestBase {

    /**
     * Both settings are static and outlive one test, so they are reset here. Otherwise the
     * callback and list authority of one test would carry into any later test in the same process.
     */
    @After
    public void noHost() {
        LivePlayCallbacks.callbacks = null;
        SecretLiveManager.getInstance().setGetListAuthority(0);
    }

    /** The app's replay screen asks for replayId's replay; its host lets private replays play. */
    static ReplayActivity replay(String replayId) throws Exception {
        // The authority is raised before any screen opens, because the screens read it when they
        // load.
        SecretLiveManager.getInstance().setGetListAuthority(1);
        // Answers true for every request type and id, so any private replay is allowed to play.
        LivePlayCallbacks.callbacks = (type, id, result) -> result.onResult(true);
        HjHuifangPlayActivity app = open(HjHuifangPlayActivity.class, new Intent()
                .putExtra("com.muirenben.fenleidetailactivity.fenleiid", "20001")
                .putExtra("com.lannelix.intent.id", replayId));
        // next waits for the app screen to start its Intent and pops it, and that Intent is opened
        // as the SDK's ReplayActivity. The app screen is never shown past its start.
        return open(ReplayActivity.class, LiveScreensTest.next(app));
    }

    @Test
    public void theReplayPlaysWithTheAppsOverlayAndItsHost() throws Exception {
        ReplayActivity a = replay("9004");
        // The app's overlay is added after the replay screen opens, so the test waits for it to
        // appear before checking it.
        waitFor(() -> a.findViewById(R.id.v_top_icon) != null);
        assertTrue(a.findViewById(R.id.v_top_icon).isShown());
        View host = a.findViewById(com.bralefen.sdk.liveplay.R.id.play_host);
        // The host's name arrives after loading, so the test waits before the assertion.
        waitFor(() -> LiveScreensTest.shows(host, "小雨"));
        assertTrue(LiveScreensTest.shows(host, "小雨"));
        View video = a.findViewById(com.bralefen.sdk.liveplay.R.id.video_layout);
        // The video layout turns visible only once playback has begun.
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, video.getVisibility());
    }

    /** The replay's seek bar, once the overlay is made and the replay plays. */
    static SeekBar playingBar(ReplayActivity a) throws Exception {
        waitFor(() -> a.findViewById(com.bralefen.sdk.liveplay.R.id.replay_control) != null);
        SeekBar bar = ((ReplayControlView) a.findViewById(com.bralefen.sdk.liveplay.R.id.replay_control)).getSeekBar();
        // A max above 0 means the duration is known, and a progress above 0 means playback has
        // started. Both are needed before the bar's readings mean anything.
        waitFor(() -> bar.getMax() > 0 && bar.getProgress() > 0);
        return bar;
    }

    @Test
    public void theBarAndTimeFollowTheReplayAndItsEndShowsOnlyOnceItEnds() throws Exception {
        ReplayActivity a = replay("9004");
        SeekBar bar = playingBar(a);
        int at = bar.getProgress();
        // The progress moves only because the player keeps reporting while the main looper runs,
        // so this proves the bar follows playback.
        waitFor(() -> bar.getProgress() > at);
        assertTrue(bar.getProgress() > at);
        // The bar's max is the duration in milliseconds: 1260000 ms is 21 minutes.
        assertEquals(1260000, bar.getMax());
        TextView left = ((ReplayControlView) a.findViewById(com.bralefen.sdk.liveplay.R.id.replay_control)).getProcessView();
        // The process view shows the time left as a negative count. With 21:00 in all and some
        // progress made, it reads -20:xx.
        assertTrue(drawn(bar) && drawn(left) && left.getText().toString().startsWith("-20:"));
        View finish = a.findViewById(com.bralefen.sdk.liveplay.R.id.root_finish_view);
        // The end view stays hidden while the replay still has time left.
        assertFalse(drawn(finish));
        // Moves the main looper's clock 21 minutes ahead, past the whole 1260000 ms, so the player
        // reaches its end.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(21));
        assertTrue(drawn(finish) && LiveScreensTest.shows(finish, "回放已结束"));
        // At the end the progress is pinned to the max.
        assertEquals(bar.getMax(), bar.getProgress());
    }

    @Test
    public void aSeekFromTheBarMovesThePlayer() throws Exception {
        ReplayActivity a = replay("9004");
        SeekBar bar = playingBar(a);
        // Uses ScreenTestBase's touch on the bar. The next reading shows where the player was
        // moved.
        touch(bar);
        int at = bar.getProgress();
        // After the touch the progress is past a third of the max, so the touch moved the player
        // forward, not just the thumb.
        assertTrue(at > bar.getMax() / 3);
        // Playback carries on from the new position rather than jumping back.
        waitFor(() -> bar.getProgress() > at);
        assertTrue(bar.getProgress() > at);
    }

    @Test
    public void theListsReplayOfLaoZhouOpensWithItsHostAndPlays() throws Exception {
        // 9005 is a second replay with its own host and length.
        ReplayActivity a = replay("9005");
        waitFor(() -> a.findViewById(com.bralefen.sdk.liveplay.R.id.play_host) != null);
        View host = a.findViewById(com.bralefen.sdk.liveplay.R.id.play_host);
        waitFor(() -> LiveScreensTest.shows(host, "老周"));
        assertTrue(drawn(host) && LiveScreensTest.shows(host, "老周"));
        // 754000 ms is 12 minutes 34 seconds, so the bar's max follows this replay's own duration.
        assertEquals(754000, playingBar(a).getMax());
    }

    @Test
    public void aReplayThatIsNotThereShowsNeitherVideoNorOverlay() throws Exception {
        // 9999 is an id the backend has no replay for.
        ReplayActivity a = replay("9999");
        waitFor(() -> a.findViewById(com.bralefen.sdk.liveplay.R.id.video_layout) != null);
        // Gives 500 ms of main-looper time for any late overlay or video to appear before their
        // absence is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(a.findViewById(R.id.v_top_icon));
        assertEquals(View.INVISIBLE, a.findViewById(com.bralefen.sdk.liveplay.R.id.video_layout).getVisibility());
    }
}
