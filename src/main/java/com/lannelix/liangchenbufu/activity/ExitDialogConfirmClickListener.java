package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.weight.RxDialog;

/**
 * Same relay as ExitDialogCancelClickListener, but it calls onExitConfirmClick. The
 * dialog reference is fixed when the listener is built.
 */
final class ExitDialogConfirmClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final RxDialog dialog;

    ExitDialogConfirmClickListener(MainActivity activity, RxDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onExitConfirmClick(dialog, v);
    }
}
