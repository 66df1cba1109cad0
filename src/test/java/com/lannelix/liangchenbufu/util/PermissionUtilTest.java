/*
 * Asks for the camera through PermissionUtil.launchCamera with RxPermissions twice, once with only
 * storage granted and once with the camera granted too, and records which callback runs each time.
 */
package com.lannelix.liangchenbufu.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.tbruyelle.rxpermissions.RxPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Test
    public void cameraNeedsBothPermissions() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> result = new ArrayList<>();
        // Each callback appends a tag and the permissions it was given, so the final list shows
        // both the order of the calls and which permission was missing.
        PermissionUtil.RequestPermission callback = new PermissionUtil.RequestPermission() {
            public void onRequestPermissionSuccess() { result.add("ok"); }
            public void onRequestPermissionFailure(List<String> p) { result.add("denied " + p); }
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> p) { result.add("never " + p); }
        };
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // CAMERA is not granted yet, so this request must end in the ask-never-again callback
        // naming CAMERA only; storage, already granted, is not listed.
        PermissionUtil.launchCamera(callback, new RxPermissions(activity), null);
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        // With both permissions granted, the success callback runs.
        PermissionUtil.launchCamera(callback, new RxPermissions(activity), null);
        assertEquals("[never [android.permission.CAMERA], ok]", result.toString());
    }
}
