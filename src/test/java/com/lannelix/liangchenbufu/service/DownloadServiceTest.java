/*
 * Runs DownloadService with a link that cannot connect, and checks that it reports failure by
 * toast and leaves no update file on external storage.
 */
package com.lannelix.liangchenbufu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void failedDownloadSaysSoAndLeavesNoFile() throws Exception {
        // Port 1 on the loopback address refuses the connection at once, so the download fails
        // without any network.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("com.lannelix.searchtaobaoActivity.linkurl", "http://127.0.0.1:1/app.apk");
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
        // The failure toast may come after handleIntent returns. The main looper is idled and the
        // thread paused 25 ms at a time, for at most 200 rounds (about 5 s), until that toast is
        // the latest one.
        for (int i = 0; i < 200 && !"下载更新文件失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("下载更新文件失败", ShadowToast.getTextOfLatestToast());
        // A failed download must not leave a partial update file behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "红人装.apk").exists());
    }
}
