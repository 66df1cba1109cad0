/*
 * Relays a view click to MainActivity.onExitCancelClick, passing along the RxDialog fixed when the
 * listener was built.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.weight.RxDialog;

final class ExitDialogCancelClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final RxDialog dialog;

    ExitDialogCancelClickListener(MainActivity activity, RxDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent sees the click first, so the click is reported even if the activity handler
        // then throws.
        VdsAgent.onClick(this, v);
        activity.onExitCancelClick(dialog, v);
    }
}
