/*
 * Checks two dialogs that share one flow through the helper below. Each dialog shows its own title
 * and text in tv_title and tv_text, ignores the back key, and sends the user to this app's system
 * settings page from tv_sure. Each test builds its dialog on the same host activity and passes the
 * strings it expects.
 */
package com.lannelix.liangchenbufu.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HrzInvalidDialogTest {
    /**
     * A field initializer runs once per test, because JUnit creates a new test instance for each
     * test method, so each dialog gets a freshly set-up activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** Back does not close it; "去设置" opens this app's settings page and closes it. */
    private void assertLeadsToSettings(Dialog dialog, String title, String text) {
        dialog.show();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
        // Back is pressed before the button click, so the dialog must still be open when tv_sure
        // is clicked.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_sure).performClick();
        // The started intent is read from the application's shadow, not the activity's, so the
        // check does not depend on which context the dialog starts it through.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        // The data URI must carry the host activity's package name, so the settings page opens for
        // this app.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionDialogOpensAppSettings() {
        assertLeadsToSettings(new HrzPermissionInvalidDialog(activity), "读写权限失效",
                "文件读写权限拒绝后红人装极速版部分功能无法正常使用");
    }

    @Test
    public void tokenDialogOpensAppSettings() {
        assertLeadsToSettings(new HrzTokenInvalidDialog(activity), "温馨提示",
                "你的账号已申请注销，我们将在三个工作日内为你处理");
    }
}
