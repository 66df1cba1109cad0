/*
 * Feeds push bodies to MipushTestActivity's onMessage. Every body must start MainActivity and
 * finish the screen, and only a readable body leaves an IntentMessage as a sticky event.
 */
package com.lannelix.liangchenbufu.TuiSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.service.IntentMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MipushTestActivityTest {

    @After
    public void clear() {
        // Sticky events outlive a test in the default bus. Without this, the null check in the
        // plain-text test could see the message left by the other test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private MipushTestActivity open(String body) {
        MipushTestActivity a = Robolectric.buildActivity(MipushTestActivity.class).setup().get();
        a.onMessage(new Intent().putExtra("body", body));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void pushClickHandsKeyAndValueToMain() {
        // The body's "extra" field is itself a JSON string. Its "key" becomes the message type and
        // its "value" becomes linkurl.
        open("{\"extra\":\"{\\\"key\\\":\\\"goodDetail\\\",\\\"value\\\":\\\"88\\\"}\"}");
        IntentMessage m = EventBus.getDefault().getStickyEvent(IntentMessage.class);
        assertEquals("goodDetail", m.type);
        assertEquals("88", m.linkurl);
    }

    @Test
    public void unreadableBodyStillOpensMain() {
        // A body that is not JSON still opens main, but no message is posted.
        open("plain text");
        assertNull(EventBus.getDefault().getStickyEvent(IntentMessage.class));
    }
}
