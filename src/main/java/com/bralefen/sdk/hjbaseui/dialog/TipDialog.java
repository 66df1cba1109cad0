/*
 * Shows a title, a message and a cancel and a confirm button. Clicks on the buttons reach the
 * Callback2 given to setListener through two separate listener classes, which read the protected
 * listener field. The text setters update the views found in the constructor, so they work as soon
 * as the dialog is built.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.R;
import com.bralefen.views.TextViewWithFont;

public class TipDialog extends CommonDialog {

	private TextViewWithFont titleView;
	private TextViewWithFont contentView;
	private TextViewWithFont cancelButton;
	private TextViewWithFont confirmButton;

	/**
	 * Read directly by CancelClickListener and ConfirmClickListener on each click. While it is
	 * null, both buttons do nothing.
	 */
	protected Callback2 listener;
	public TipDialog(Context context) {
		super(context);
		setContentView(R.layout.hj_ui_dialog_tip);
		titleView = (TextViewWithFont)findViewById(R.id.txt_title);
		contentView = (TextViewWithFont)findViewById(R.id.txt_content);
		cancelButton = (TextViewWithFont)findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton = (TextViewWithFont)findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * GONE removes the title from the layout, so it takes no space, and VdsAgent is told of the
	 * change.
	 */
	public void hideTitle(){
		titleView.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(titleView,View.GONE);
	}

	public void setTitle(String title){
		titleView.setText(title);
	}

	public void setContent(String content){
		contentView.setText(content);
	}

	public void setConfirmText(String content){
		confirmButton.setText(content);
	}

	public void setCancelText(String content){
		cancelButton.setText(content);
	}

	public void setListener(Callback2 listener) {
		this.listener = listener;
	}

	public interface Callback2 {
		void onConfirm(TipDialog dialog);
		void onCancel(TipDialog dialog);
	}
}
