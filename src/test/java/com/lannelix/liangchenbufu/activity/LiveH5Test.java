/*
 * Opens the live SDK's inner web page activity with intent extras, then checks its title bar, the
 * address its WebView loaded and what its right button starts. The url extra is required: without
 * it, the activity finishes during setup.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The live SDK's inner web page. */
@RunWith(RobolectricTestRunner.class)
public class LiveH5Test {

    /**
     * setClass points the given intent at ActivityH5Inner, so callers pass only extras; setup then
     * runs the activity through to resumed.
     */
    static ActivityH5Inner open(Intent i) {
        return Robolectric.buildActivity(ActivityH5Inner.class, i.setClass(RuntimeEnvironment.getApplication(), ActivityH5Inner.class)).setup().get();
    }

    @Test
    public void thePageLoadsUnderItsTitleAndTheRightButtonOpensItsOwnPage() {
        String url = com.lannelix.liangchenbufu.base.Contant.REQUEST_PATH + "H5/fuwu.html";
        // right_text labels the right button, and right_url is the address that button opens, here
        // the same page with a fragment added.
        ActivityH5Inner a = open(new Intent().putExtra("url", url).putExtra("default_title", "用户协议")
                .putExtra("right_text", "规则").putExtra("right_url", url + "#rule"));
        assertEquals("用户协议", ((TextView) a.findViewById(R.id.top_bar_center_top_tv)).getText().toString());
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.user_agreen_webview)).getLastLoadedUrl());
        TextView right = a.findViewById(R.id.top_bar_right_btn);
        assertEquals("规则", right.getText().toString());
        right.performClick();
        // The click starts a second ActivityH5Inner rather than loading the address in this one;
        // Robolectric records that intent without launching it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityH5Inner.class.getName(), next.getComponent().getClassName());
        assertEquals(url + "#rule", next.getStringExtra("url"));
    }

    @Test
    public void withoutAnAddressThePageCloses() {
        // default_title is given but url is not, so the activity finishes itself.
        ActivityH5Inner a = open(new Intent().putExtra("default_title", "用户协议"));
        assertTrue(a.isFinishing());
    }
}
