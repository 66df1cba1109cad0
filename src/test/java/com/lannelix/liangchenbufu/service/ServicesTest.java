/*
 * Tests the upload, download, message and check services against the backend reached through
 * Contant.REQUEST_PATH and BackendServer.PATHS. Each test starts a service through Robolectric. It
 * then polls with waitFor, which idles the main looper between short sleeps, until a toast, a
 * broadcast, a deleted file or an EventBus event shows the outcome. Tests that point REQUEST_PATH
 * elsewhere or swap a PATHS handler put the old value back, in @After or in finally, so later
 * tests keep the working backend.
 */
package com.lannelix.liangchenbufu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lannelix.liangchenbufu.BackendTest;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.WXMessageEvent;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import backend.BackendServer;

public class ServicesTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The backend address in force when the test instance is made, kept so restore() can undo a
     * test that points requests at a dead port.
     */
    private final String backend = Contant.REQUEST_PATH;
    /**
     * The last WXMessageEvent delivered to on(); null until the message service posts one.
     */
    private WXMessageEvent got;

    @After
    public void restore() {
        Contant.REQUEST_PATH = backend;
    }

    /**
     * Polls for at most 200 rounds of 25 ms (about 5 s), idling the main looper each round so work
     * posted to it runs. It then asserts the condition, so a timeout fails the test here.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * True if any broadcast sent so far through the application has this action; the list is never
     * cleared here, so earlier broadcasts count too.
     */
    private boolean sent(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return true;
        }
        return false;
    }

    private Intent upload() throws Exception {
        // Both are real, empty temp files, so the service has something to post and the tests can
        // check whether it deleted them.
        File video = File.createTempFile("video", ".mp4"), image = File.createTempFile("image", ".jpg");
        return new Intent(app, UploadService.class).putExtra("com.lannelix.introduce", "my dress")
                .putExtra("com.lannelix.cameraactivity.videopath", video.getPath())
                .putExtra("com.lannelix.cameraactivity.imagepath", image.getPath());
    }

    @Test
    public void welfareUploadPostsBothFilesAndRemovesThem() throws Exception {
        Intent intent = upload();
        File video = new File(intent.getStringExtra("com.lannelix.cameraactivity.videopath"));
        // handleIntent runs the service's work on the test thread, but the success toast, which
        // carries the introduce text, may still come later, hence the wait.
        Robolectric.buildIntentService(UploadService.class, intent).create().handleIntent();
        waitFor(() -> "my dress 上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful upload the video file must be gone.
        assertFalse(video.exists());
    }

    @Test
    public void twoUploadsInARowEachRemoveTheirOwnFiles() throws Exception {
        Intent first = upload(), second = upload();
        // Both intents go to one service instance, handled right after each other, so each upload
        // must still delete its own files.
        UploadService service = Robolectric.buildIntentService(UploadService.class, first).create().get();
        service.onHandleIntent(first);
        service.onHandleIntent(second);
        File video = new File(first.getStringExtra("com.lannelix.cameraactivity.videopath"));
        File next = new File(second.getStringExtra("com.lannelix.cameraactivity.videopath"));
        waitFor(() -> !video.exists() && !next.exists());
    }

    @Test
    public void failedUploadBroadcastsTheErrorAndKeepsTheFiles() throws Exception {
        // Loopback port 1 refuses the connection, so the upload fails quickly; restore() puts the
        // real backend back afterwards.
        Contant.REQUEST_PATH = "http://127.0.0.1:1/";
        Intent intent = upload();
        Robolectric.buildIntentService(UploadService.class, intent).create().handleIntent();
        waitFor(() -> sent("com.lannelix.upload_error"));
        // A failed upload must keep its files, checked here through the image.
        assertTrue(new File(intent.getStringExtra("com.lannelix.cameraactivity.imagepath")).exists());
    }

    @Test
    public void downloadedUpdateNotSignedLikeTheAppIsDropped() throws Exception {
        // The test expects the served update to fail the match against the app's own signature, so
        // once the completion toast is shown the file must be gone.
        Intent intent = new Intent(app, DownloadService.class).putExtra("com.lannelix.searchtaobaoActivity.linkurl", backend + "download/app.apk");
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
        waitFor(() -> "下载更新文件完成".equals(ShadowToast.getTextOfLatestToast()));
        // One more idle lets work queued after the toast run before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "红人装.apk").exists());
    }

    /**
     * EventBus calls this for each WXMessageEvent posted while this instance is registered; in the
     * default posting mode it runs on the posting thread.
     */
    @Subscribe
    public void on(WXMessageEvent e) {
        got = e;
    }

    @Test
    public void messageServiceAsksEveryTwentySecondsAndPostsTheNews() throws Exception {
        // The saved user id 4321 must come back inside the message text.
        SPUtil.put(app, "USER_ID", 4321);
        EventBus.getDefault().register(this);
        Robolectric.buildService(GetMessageService.class).create();
        // Advancing the main looper's clock by 20 s lets a request due within that time run; its
        // reply may still come later, so waitFor follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> got != null);
        // Unregistering before the assertion keeps this instance from receiving events posted in
        // later tests.
        EventBus.getDefault().unregister(this);
        assertEquals("用户4321有新消息", got.getMsg());
    }

    @Test
    public void messageServiceKeepsRunningWhileItAsksAndAsksNoMoreOnceDestroyed() throws Exception {
        EventBus.getDefault().register(this);
        // startCommand delivers a start request, so the service runs as a started service and
        // isStoppedBySelf can be checked.
        ServiceController<GetMessageService> service = Robolectric.buildService(GetMessageService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(() -> got != null);
        EventBus.getDefault().unregister(this);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // After destroy, no task may remain on the main looper, which shows the repeated request
        // was cancelled; the shadow reports Duration.ZERO when nothing is scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void messageServiceAsksAgainAfterAnErrorStatus() throws Exception {
        String path = "discoveryMsg/index.php";
        // The normal handler is kept so it can be put back, first by the one-shot handler itself
        // and again in finally.
        Function<BackendServer.Req, Object> news = BackendServer.PATHS.get(path);
        // The replacement answers a single request and restores the normal handler before
        // returning, so only the first ask fails and the next one gets the news.
        BackendServer.PATHS.put(path, r -> {
            BackendServer.PATHS.put(path, news);
            return null; // one HTTP 404, then the news
        });
        try {
            EventBus.getDefault().register(this);
            Robolectric.buildService(GetMessageService.class).create().startCommand(0, 1);
            // Each poll advances the clock by 20 s so a retry scheduled after the error can run;
            // the wait fails after 200 polls without an event.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
                return got != null;
            });
            EventBus.getDefault().unregister(this);
        } finally {
            BackendServer.PATHS.put(path, news);
        }
    }

    @Test
    public void checkServiceSignsTheSavedOpenIdInAndTellsMine() throws Exception {
        // With an openId saved, creating CheckService alone, with no start command, must lead to
        // the mefrag login broadcast.
        SPUtil.put(app, "openId", "wx-open-1");
        Robolectric.buildService(CheckService.class).create();
        waitFor(() -> sent("com.lannelix.mefrag.login"));
    }
}
