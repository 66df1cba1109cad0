/*
 * Drives the live-preparation screen under Robolectric and checks what it hands to the live
 * screen. open builds the screen and choosePassword walks from the privacy row into the password
 * dialog. The first test confirms a password, then checks the screen's labels and the Intent
 * started by the begin button. The second test confirms an empty password and checks that nothing
 * changes and nothing starts.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.data.LiveStartParams;
import com.bralefen.sdk.live.ui.PrepareLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live SDK: the host prepares a live (title, privacy) and starts it. */
@RunWith(RobolectricTestRunner.class)
public class LivePrepareTest {

    /**
     * Uses an explicit Intent aimed at the screen itself, so the screen reads a real Intent.
     * setup() runs create, start and resume, so every view can be looked up as soon as this
     * returns.
     */
    static PrepareLiveActivity open() {
        return Robolectric.buildActivity(PrepareLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrepareLiveActivity.class)).setup().get();
    }

    static Dialog choosePassword(PrepareLiveActivity a) {
        // The privacy row opens a chooser dialog, and its password entry opens a second dialog.
        // Each getLatestDialog call must come right after the tap that made the dialog it means,
        // or the wrong dialog is returned.
        a.findViewById(R.id.layout_secret_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_password).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPasswordLiveStartsWithItsTitleAndPassword() {
        PrepareLiveActivity a = open();
        ((EditText) a.findViewById(R.id.edit_title_input)).setText(" 周末开播 ");
        Dialog password = choosePassword(a);
        ((EditText) password.findViewById(R.id.secret_input)).setText("1234");
        // Confirming with a non-empty password is what switches both labels checked next.
        password.findViewById(R.id.secret_confirm).performClick();
        assertEquals("密码直播", ((TextView) a.findViewById(R.id.tv_secret_live)).getText().toString());
        assertEquals("开始私密直播", ((TextView) a.findViewById(R.id.btn_begin_live)).getText().toString());

        // Only after the password is confirmed does this tap start the private live rather than a
        // public one.
        a.findViewById(R.id.btn_begin_live).performClick();
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals("com.bralefen.sdk.live.ui.LiveActivity", live.getComponent().getClassName());
        LiveStartParams p = (LiveStartParams) live.getSerializableExtra("live_start_params");
        // The title was typed with a space on each side and arrives without them, so the screen
        // trims it before packing it into LiveStartParams.
        assertEquals("周末开播", p.title);
        // Password privacy is packed as type 3 in secretLive, and the password travels next to it
        // unchanged.
        assertEquals(3, p.secretLive.type);
        assertEquals("1234", p.secretLive.password);
        // The sn value is generated each run, so only its fixed prefix can be checked.
        assertTrue(p.sn.startsWith("sn"));
        // Starting the live also finishes the preparation screen, so back does not return to it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEmptyPasswordIsAskedForAgain() {
        PrepareLiveActivity a = open();
        Dialog password = choosePassword(a);
        // Nothing was typed into secret_input, so this confirm carries an empty password.
        password.findViewById(R.id.secret_confirm).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The empty confirm only shows a toast; the dialog stays open for another try.
        assertTrue(password.isShowing());
        // The privacy label keeps its earlier text, so an empty password never counts as chosen.
        assertEquals("私密直播", ((TextView) a.findViewById(R.id.tv_secret_live)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
