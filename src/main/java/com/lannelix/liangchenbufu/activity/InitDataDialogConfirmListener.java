/*
 * Stateless dialog button listener that forwards to the static
 * MainActivity._lambda$initData$17$MainActivity, so one shared instance can serve every dialog.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class InitDataDialogConfirmListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener instance = new InitDataDialogConfirmListener();

    /**
     * The private constructor leaves instance as the only object of this class.
     */
    private InitDataDialogConfirmListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        MainActivity._lambda$initData$17$MainActivity(dialog, which);
    }
}
