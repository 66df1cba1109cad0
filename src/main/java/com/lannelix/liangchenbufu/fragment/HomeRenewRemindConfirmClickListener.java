/*
 * Forwards a click on a renew-reminder dialog's view to HomeFragment.onRenewRemindConfirmClick,
 * along with the dialog this listener was built with.
 */
package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HomeRenewRemindConfirmClickListener implements View.OnClickListener {
    private final HomeFragment fragment;
    private final Dialog dialog;

    HomeRenewRemindConfirmClickListener(HomeFragment homeFragment, Dialog dialog) {
        this.fragment = homeFragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the fragment's handler runs.
        VdsAgent.onClick(this, view);
        this.fragment.onRenewRemindConfirmClick(this.dialog, view);
    }
}
