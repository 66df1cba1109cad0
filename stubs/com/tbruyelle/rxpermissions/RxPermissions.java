// Stand-in for RxPermissions (RxJava 1): answers each permission as the system has it granted (under
// Robolectric: as the test granted it); no prompt is shown.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String p : permissions) {
            list.add(new Permission(p, isGranted(p), ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
        }
        return Observable.from(list);
    }
}
