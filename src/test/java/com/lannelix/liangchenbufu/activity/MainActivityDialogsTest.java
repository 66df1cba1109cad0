/*
 * Checks MainActivity's two confirm dialogs. open builds the activity through a kept controller,
 * and close destroys it after every test. backAsksBeforeLeaving checks that back asks first, and
 * that only the confirm button finishes the screen. aRefusedPermissionIsToldAndLeavingCloses feeds
 * a denied permission result and checks the explaining dialog. Its positive button only closes the
 * dialog, and its negative button finishes the screen.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDialogsTest {
    /**
     * Kept so close can destroy the very activity open built.
     */
    private ActivityController<MainActivity> controller;

    /** A finished screen is destroyed too, so it listens to no event of a later test. */
    @After
    public void close() {
        controller.destroy();
    }

    private MainActivity open() {
        // setup() runs create, start and resume, so the back handling and dialogs work at once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = open();
        // Back does not finish the screen but shows a confirm dialog.
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog and the screen stays open.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        // A second back shows a fresh dialog, which is why getLatestDialog is called again.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRefusedPermissionIsToldAndLeavingCloses() {
        MainActivity main = open();
        // Request code 1 with READ_PHONE_STATE denied is enough to show the dialog about missing
        // permissions.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("缺少存储或电话权限，部分功能将无法使用", ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        // The positive button only dismisses the dialog.
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissal and any follow-up are posted to the main looper, so it is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(told.isShowing());
        assertFalse(main.isFinishing());
        // The same denied result brings the dialog back for the second choice.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button finishes the screen.
        assertTrue(main.isFinishing());
    }
}
