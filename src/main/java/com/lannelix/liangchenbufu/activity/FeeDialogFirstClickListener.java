/*
 * Forwards a view click to MainActivity._lambda$showFeeDialog$4$MainActivity, together with the
 * RxDialog captured when this listener was built.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.weight.RxDialog;

final class FeeDialogFirstClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final RxDialog dialog;

    FeeDialogFirstClickListener(MainActivity activity, RxDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent first and only then to the activity handler.
        VdsAgent.onClick(this, v);
        activity._lambda$showFeeDialog$4$MainActivity(dialog, v);
    }
}
