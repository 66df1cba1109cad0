/*
 * Builds the live SDK's activity-label view for one author and live, lets it fetch that author's
 * labels from the test backend, then checks whether the view shows and which page a label opens.
 * labels() sets the viewer's uid and the show-label flag on the shared SDKCore before creating the
 * view, and the opened page's address carries that uid.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;
import com.bralefen.sdk.liveinteract.label.LiveActivityLabelView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The live SDK: the activity labels over a host's live. */
public class LiveLabelTest extends ScreenTestBase {

    final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The setters run after init and before getInformation(false), which starts the request that
     * decides what the view shows.
     */
    LiveActivityLabelView labels(String author) {
        SDKCore.getInstance().uid = "hj20009";
        SDKCore.getInstance().setUIFlag(SDKCore.UI_SHOW_ACTIVITY_LABEL, true);
        LiveActivityLabelView v = new LiveActivityLabelView(host);
        v.init();
        v.setAuchorUid(author);
        v.setLiveId("9001");
        v.setVisiableShow(true);
        v.getInformation(false);
        return v;
    }

    @Test
    public void theHostsLabelsShowAndOneOpensItsPageForThisLive() throws Exception {
        LiveActivityLabelView v = labels("20001");
        // The answer arrives after this call returns, so the test waits for the view to turn
        // VISIBLE.
        waitFor(() -> v.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, v.findViewById(R.id.name_live_label_two).getVisibility());
        v.findViewById(R.id.name_live_label_one).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityH5Inner.class.getName(), page.getComponent().getClassName());
        // The address joins the author, live and viewer ids as query parameters: 20001 and 9001
        // from the setters, and hj20009 from SDKCore.
        assertTrue(page.getStringExtra("url").endsWith("H5/activity.html?&authorId=20001&liveId=9001&userId=hj20009"));
    }

    @Test
    public void aHostWithoutLabelsShowsNone() throws Exception {
        // Views for two authors without labels are made together, so one wait covers both answers.
        LiveActivityLabelView v = labels("20002");
        LiveActivityLabelView gone = labels("20099");
        // both answers come within a second
        for (int i = 0; i < 50; i++) {
            // Each round advances the main looper by 20 ms and sleeps 20 ms of real time, so both
            // the background answers and the main-thread work they post get to run; 50 rounds give
            // about one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // An author with no labels leaves the view GONE.
        assertEquals(View.GONE, v.getVisibility());
        assertEquals(View.GONE, gone.getVisibility());
    }
}
