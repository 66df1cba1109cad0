/*
 * Forwards a click on a TipDialog's cancel button to the dialog's Callback2 as onCancel. The
 * listener is read at click time, so a later setListener call still takes effect, and a null
 * listener makes the click do nothing.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelClickListener implements View.OnClickListener {
    final TipDialog dialog;

    CancelClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	@Instrumented
    public void onClick(View view) {
		VdsAgent.onClick(this,view);
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel(this.dialog);
        }
    }
}
