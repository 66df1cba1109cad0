/*
 * Exercises the push entry points KDFReceiver, NotificationClickReceiver, MyUmengMessageHandler
 * and MyMzReceiver, checking what each starts, posts or shows. Started activities are read through
 * next, EventBus results through the sticky IntentMessage or by subscribing this test to KDFEvent,
 * and notifications through the shadow NotificationManager. The image tests wait through
 * ScreensJToNTest.until until both notifications exist, because each push fetches an image from
 * Contant.REQUEST_PATH first. clear removes sticky events after every test so no test reads an
 * earlier IntentMessage.
 */
package com.lannelix.liangchenbufu.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.TuiSDK.MyUmengMessageHandler;
import com.lannelix.liangchenbufu.TuiSDK.NotificationClickReceiver;
import com.lannelix.liangchenbufu.TuiSDK.jpushsdk.MyMzReceiver;
import com.lannelix.liangchenbufu.activity.ScreensJToNTest;
import com.lannelix.liangchenbufu.activity.ShareKdfActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.KDFEvent;
import com.lannelix.liangchenbufu.service.IntentMessage;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the on subscriber; it stays null until a KDFEvent is delivered while this test is
     * registered.
     */
    private KDFEvent got;

    @After
    public void clear() {
        // Sticky events stay in the default EventBus across tests unless removed here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private Intent next() {
        // Takes the next started intent off the queue, or null when none is left, which lets a
        // test assert that nothing more was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** KDFWebActivity registers the receiver, so it gets the screen as its context. */
    private Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Registered only around the login call, so got holds only that call's event.
     */
    @Subscribe
    public void on(KDFEvent e) {
        got = e;
    }

    @Test
    public void kdfShareOpensTheShareScreenAndLoginPostsAnEvent() {
        KDFReceiver receiver = new KDFReceiver();
        Activity web = screen();
        // The data extra is JSON with action and param; share is expected to start
        // ShareKdfActivity carrying the param.
        receiver.onReceive(web, new Intent().putExtra("data", "{\"action\":\"share\",\"param\":\"p-42\"}"));
        Intent started = next();
        assertEquals(ShareKdfActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p-42", started.getStringExtra("param"));
        // Registering only now keeps any event from the share call out of got.
        EventBus.getDefault().register(this);
        receiver.onReceive(web, new Intent().putExtra("data", "{\"action\":\"login\"}"));
        EventBus.getDefault().unregister(this);
        assertNotNull(got);
        // Malformed JSON and a missing data extra must start nothing. The share intent was already
        // taken, so a null from next covers both calls.
        receiver.onReceive(web, new Intent().putExtra("data", "{not json"));
        receiver.onReceive(web, new Intent());
        assertNull(next());
    }

    @Test
    public void notificationClickHandsTheTextPushToMain() {
        Bundle b = new Bundle();
        b.putString("content", "c");
        b.putString("title", "New fans");
        b.putString("key", "getFans");
        b.putString("value", "12");
        // The bundle's key, value and title are expected as IntentMessage's type, linkurl and
        // title, posted as a sticky event that can be read after the call.
        new NotificationClickReceiver().onReceive(app, new Intent().putExtras(b));
        IntentMessage m = EventBus.getDefault().getStickyEvent(IntentMessage.class);
        assertEquals("getFans", m.type);
        assertEquals("12", m.linkurl);
        assertEquals("New fans", m.title);
    }

    @Test
    public void umengPushShowsItsTitleAndClickCarriesKeyAndValue() {
        UMessage msg = new UMessage();
        msg.title = "Sale";
        msg.text = "Half price today";
        msg.extra.put("key", "goodDetail");
        msg.extra.put("value", "88");
        new MyUmengMessageHandler().getNotification(app, msg);
        // Idling the main looper runs any notification work posted there before the manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent inside the PendingIntent that a tap would send.
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("88", click.getStringExtra("value"));
        assertEquals("goodDetail", click.getStringExtra("key"));
    }

    @Test
    public void aLaterPushWithoutExtrasDoesNotCarryTheEarlierKey() {
        MyUmengMessageHandler handler = new MyUmengMessageHandler();
        UMessage first = new UMessage();
        first.title = "Sale";
        first.text = "Half price today";
        first.extra.put("key", "goodDetail");
        first.extra.put("value", "88");
        handler.getNotification(app, first);
        shadowOf(Looper.getMainLooper()).idle();
        UMessage second = new UMessage();
        second.title = "Hello";
        second.text = "Welcome back";
        // With extra null, the second notification's key must be empty and not the goodDetail kept
        // from the first push.
        second.extra = null;
        handler.getNotification(app, second);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            if ("Hello".equals(n.extras.getString(Notification.EXTRA_TITLE)))
                assertEquals("", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("key"));
        // Two notifications remain, so the second push did not replace the first.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aSecondPushDuringTheFirstsImageDownloadShowsBothPushes() throws Exception {
        MyUmengMessageHandler handler = new MyUmengMessageHandler();
        for (String t : new String[]{"Sale", "News"}) {
            UMessage msg = new UMessage();
            // Here the text itself is JSON with key, value and a data object holding title,
            // content and imgUrl; both pushes are sent before either image is loaded.
            msg.text = "{\"key\":\"web\",\"value\":\"" + t + "\",\"data\":{\"title\":\"" + t + "\",\"content\":\"" + t
                    + "\",\"imgUrl\":\"" + Contant.REQUEST_PATH + "img/" + t + ".png\"}}";
            handler.getNotification(app, msg);
        }
        assertEquals(new HashSet<>(Arrays.asList("Sale", "News")), titlesOfTwo());
    }

    @Test
    public void aSecondTextPushDuringTheFirstsImageDownloadShowsBothPushes() throws Exception {
        MyUmengMessageHandler handler = new MyUmengMessageHandler();
        for (String t : new String[]{"Sale", "News"}) {
            UMessage msg = new UMessage();
            msg.title = t;
            msg.text = "Half price today";
            // This variant keeps plain text and puts the JSON with the image URL in the push
            // extra.
            msg.extra.put("push", "{\"title\":\"" + t + "\",\"content\":\"c\",\"imgUrl\":\"" + Contant.REQUEST_PATH + "img/" + t + ".png\"}");
            handler.getNotification(app, msg);
        }
        assertEquals(new HashSet<>(Arrays.asList("Sale", "News")), titlesOfTwo());
    }

    /** The titles of the notifications shown, once there are two. */
    private Set<String> titlesOfTwo() throws InterruptedException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Blocks until exactly two notifications exist; the titles go into a set, so their order
        // does not matter.
        ScreensJToNTest.until(() -> shadowOf(nm).getAllNotifications().size() == 2);
        Set<String> shown = new HashSet<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) shown.add(n.extras.getString(Notification.EXTRA_TITLE));
        return shown;
    }

    @Test
    public void meizuClickOpensTheScheme() {
        MzPushMessage msg = new MzPushMessage();
        // The scheme sits under JMessageExtra, m_content and n_extras; the click should start an
        // intent whose data is that URI.
        msg.selfDefineContentString = "{\"JMessageExtra\":{\"m_content\":{\"n_extras\":{\"scheme\":\"lcbf://goods/5\"}}}}";
        new MyMzReceiver().onNotificationClicked(app, msg);
        assertEquals(Uri.parse("lcbf://goods/5"), next().getData());
        // Broken JSON must start nothing.
        msg.selfDefineContentString = "{broken";
        new MyMzReceiver().onNotificationClicked(app, msg);
        assertNull(next());
    }
}
