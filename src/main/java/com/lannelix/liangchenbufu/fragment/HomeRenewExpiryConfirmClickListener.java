/*
 * Routes the confirm button of the renewal-expiry dialog to HomeFragment.onRenewExpiryConfirmClick
 * on one fragment instance, and hands over the dialog too.
 */
package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HomeRenewExpiryConfirmClickListener implements View.OnClickListener {
    /**
     * Unlike the cancel listener, confirmation goes through an instance method, so the fragment
     * must be kept alongside the dialog.
     */
    private final HomeFragment fragment;
    private final Dialog dialog;

    HomeRenewExpiryConfirmClickListener(HomeFragment homeFragment, Dialog dialog) {
        this.fragment = homeFragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.fragment.onRenewExpiryConfirmClick(this.dialog, view);
    }
}
