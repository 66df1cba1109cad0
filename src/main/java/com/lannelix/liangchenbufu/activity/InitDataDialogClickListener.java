/*
 * Adapts a DialogInterface button click to MainActivity._lambda$initData$16$MainActivity, passing
 * the dialog and the pressed button's which code unchanged.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class InitDataDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * This reference stays alive for as long as the dialog keeps this listener.
     */
    private final MainActivity activity;

    InitDataDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity._lambda$initData$16$MainActivity(dialog, which);
    }
}
