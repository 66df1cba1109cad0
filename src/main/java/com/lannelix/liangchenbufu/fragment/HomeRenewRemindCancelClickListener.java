/*
 * Routes the cancel button of the renewal-reminder dialog to the static
 * HomeFragment.onRenewRemindCancelClick with the dialog, after the GrowingIO agent records the
 * click.
 */
package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HomeRenewRemindCancelClickListener implements View.OnClickListener {
    /**
     * No fragment reference is needed, because the handler is static.
     */
    private final Dialog dialog;

    HomeRenewRemindCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        HomeFragment.onRenewRemindCancelClick(this.dialog, view);
    }
}
