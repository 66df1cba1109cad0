/*
 * Forwards a dialog button click, with its dialog and which code, to
 * MainActivity.onPermissionLeaveClick once VdsAgent has recorded it.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PermissionDialogNegativeListener implements DialogInterface.OnClickListener {
    /**
     * An instance method is called, so each listener is tied to one activity.
     */
    private final MainActivity activity;

    PermissionDialogNegativeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onPermissionLeaveClick(dialog, which);
    }
}
