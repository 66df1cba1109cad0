/*
 * Routes the cancel button of the renewal-expiry dialog to the static
 * HomeFragment.onRenewExpiryCancelClick, passing the dialog so that handler can act on it.
 */
package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HomeRenewExpiryCancelClickListener implements View.OnClickListener {
    /**
     * Only the dialog is kept, because the static handler needs no fragment instance.
     */
    private final Dialog dialog;

    HomeRenewExpiryCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        HomeFragment.onRenewExpiryCancelClick(this.dialog, view);
    }
}
