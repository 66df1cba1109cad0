package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.weight.RxDialog;

/**
 * Same relay as the first exit listener, but it calls _lambda$showExitDialog$1$MainActivity. The
 * dialog reference is fixed when the listener is built.
 */
final class ExitDialogSecondClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final RxDialog dialog;

    ExitDialogSecondClickListener(MainActivity activity, RxDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity._lambda$showExitDialog$1$MainActivity(dialog, v);
    }
}
