/*
 * Checks the path of the Pinduoduo buy dialog that opens the web link. setBuyUrl gets an
 * app-scheme URL and a web URL. The test clicks gopdd and expects an ACTION_VIEW intent for the
 * web URL.
 */
package com.lannelix.liangchenbufu.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannelix.liangchenbufu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PddAuthDialogTest {

    /** Without the Pinduoduo app the web link opens; the dialog closes, the host stays. */
    @Test
    public void goPddOpensWebLink() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PddAuthDialog dialog = new PddAuthDialog(activity);
        // The first URL uses the app's own scheme. The test expects the second URL, the web one,
        // to be the one that is viewed.
        dialog.setBuyUrl("pinduoduo://goods?id=5", "https://mobile.example.com/goods?id=5", activity);
        dialog.show();
        // The close button starts hidden, so the dialog can only be left through gopdd.
        assertEquals(View.GONE, dialog.findViewById(R.id.pdd_close).getVisibility());
        dialog.findViewById(R.id.gopdd).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://mobile.example.com/goods?id=5", intent.getDataString());
        assertFalse(dialog.isShowing());
        // The dialog gets the activity as an argument, so this guards against the click finishing
        // its host.
        assertFalse(activity.isFinishing());
    }
}
