package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;

import org.junit.Test;

/** Part live: watching a live, opened from the app's play screen as HJSDK.LivePlay.watchLive opens it. */
public class LivePlayTest extends Act1Base {

    static LivePlayActivity watch(String liveId) throws Exception {
        HjPlayActivity app = open(HjPlayActivity.class, new Intent()
                .putExtra("com.muirenben.fenleidetailactivity.fenleiid", "20007")
                .putExtra("com.lannelix.uploadtype", "tk20007")
                .putExtra("com.lannelix.intent.id", liveId)
                .putExtra("com.lannelix.ALACCOUNT", "1200"));
        return open(LivePlayActivity.class, LiveScreensTest.next(app));
    }

    static boolean drawn(View v) {
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    @Test
    public void theLivePlaysWithItsHostAndTheAppsViewerCount() throws Exception {
        LivePlayActivity a = watch("9001");
        View host = a.findViewById(R.id.play_host);
        waitFor(() -> LiveScreensTest.shows(host, "小雨"));
        assertTrue(drawn(host));
        View video = a.findViewById(R.id.video_layout);
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, video.getVisibility());
        waitFor(() -> a.findViewById(com.lannelix.liangchenbufu.R.id.tv_people) != null);
        assertEquals("1200人", text(a, com.lannelix.liangchenbufu.R.id.tv_people));
    }
}
