/*
 * Holds a loading dialog that is built lazily. The first show creates it using the cancel and
 * touch-outside flags set at that moment, and later shows reuse it. SetModeDisappear only takes
 * effect if it is called before the first show or after release. When touch-outside dismissal is
 * enabled, any dismissal calls the listener's complete with 0 and null.
 */
package com.bralefen.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.gift.a.f;

public class ProgressDialog {

	private Context mContext;
	private Dialog mDialog;
	private TextView mLoadingText;
	private boolean bCancelable = false;
	private boolean bTouchDisappear = false;
	f mListener;

	public ProgressDialog(Context context) {
		this.mContext = context;
	}

	public void show() {
		if (mDialog == null) {
			mDialog = new Dialog(mContext, R.style.hj_ui_dialog_dim_style);
			mDialog.setContentView(R.layout.hj_ui_live_interact_progress_view);
			mDialog.setCancelable(bCancelable);
			mDialog.setCanceledOnTouchOutside(bTouchDisappear);
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					// This checks the flag, not the cause of the dismissal, so an explicit
					// dismiss() also reaches the listener while the flag is set.
					if (bTouchDisappear && mListener != null)
						mListener.complete(0,null);
				}
			});
			
			mLoadingText = (TextView) mDialog.findViewById(R.id.dlg_text_info);
			mLoadingText.setText(R.string.hj_ui_text_loading_later);
		}
		mDialog.show();
	}

	public void dismiss() {
		if (mDialog != null&&mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Dropping the dialog makes the next show rebuild it, picking up current flags and resetting
	 * the label to the default loading text.
	 */
	public void release() {
		dismiss();
		mDialog = null;
		mLoadingText = null;
	}

	public boolean isShowing() {
		boolean isShowing = false;
		if (mDialog != null) {
			isShowing = mDialog.isShowing();
		}

		return isShowing;
	}

	/**
	 * This is ignored before the first show, because the label view does not exist until the
	 * dialog is built.
	 */
	public void setText(String text) {
		if (mLoadingText != null) {
			mLoadingText.setText(text);
		}
	}

	public void SetModeDisappear(boolean bCancelable,boolean bTouchDisappear,f listener)
	{
		this.bCancelable = bCancelable;
		this.bTouchDisappear = bTouchDisappear;
		this.mListener = listener;
	}
}
