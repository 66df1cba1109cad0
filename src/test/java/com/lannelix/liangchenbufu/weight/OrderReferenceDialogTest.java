/*
 * Checks the order reference dialog end to end. It shows the text passed to setData in tv_content,
 * and its gopdd button opens H5WebViewActivity with the link passed to setData. The dialog closes
 * after the click.
 */
package com.lannelix.liangchenbufu.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderReferenceDialogTest {
    @Test
    public void showsTheNoteAndOpensTheLinkInTheWebPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        OrderReferenceDialog dialog = new OrderReferenceDialog(activity);
        // The first argument is the text shown and the second is the link opened. The test checks
        // that the two are not swapped.
        dialog.setData("订单找回说明", "http://127.0.0.1/order.html");
        dialog.show();
        assertEquals("订单找回说明", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.gopdd).performClick();
        // The intent is read from the host activity's shadow, so the dialog must start the page
        // through that activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The link is passed in an extra under this exact key, so renaming the key breaks the
        // test.
        assertEquals("http://127.0.0.1/order.html", intent.getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
        assertFalse(dialog.isShowing());
    }
}
