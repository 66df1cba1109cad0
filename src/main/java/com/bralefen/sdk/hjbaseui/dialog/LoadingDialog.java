/*
 * Shows a dimmed dialog holding a loading layout with a single message text view. Callers show it
 * either plainly or with a message, and both paths make it cancellable by back press and by an
 * outside touch before calling show.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.R;

public class LoadingDialog extends Dialog {
	private TextView messageView;
	private String message;
	private Activity activity = null;
	private Context context;

	public LoadingDialog(Context context) {
		super(context,R.style.hj_ui_dialog_dim_style);
		this.context = context;
		initView();
	}

	private void initView() {
		setContentView(R.layout.hj_ui_loading_black);
		messageView = (TextView) this.findViewById(R.id.black_loading_text);
	}

	public void showLoading() {
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		this.show();
		VdsAgent.showDialog(this);
	}

	public void hideLoading() {
		this.dismiss();
	}

	/**
	 * The text is stored in a field and pushed to the view. findViewById returns null when the
	 * layout has no such id, so the check guards that case.
	 */
	public void setMessage(String message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	/**
	 * The message is set before show, so the dialog appears with the new text.
	 */
	public void showWithMessage(String message) {
		setMessage(message);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		show();
		VdsAgent.showDialog(this);
	}

}
