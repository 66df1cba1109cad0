/*
 * Handles the confirm button the same way as the cancel button: a click calls onConfirm on the
 * dialog's current Callback2 listener and is ignored when no listener is set.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmClickListener implements View.OnClickListener {
	final TipDialog dialog;

	ConfirmClickListener(TipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this,view);
		if (this.dialog.listener != null) {
			this.dialog.listener.onConfirm(this.dialog);
		}
	}
}
