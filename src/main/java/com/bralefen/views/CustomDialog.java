/*
 * A two-button confirm dialog built from a fixed layout. The constructor finds the views and hides
 * the empty title and content, and chained setters fill in text, size and button visibility. Both
 * buttons lead to onClick, which calls the matching method of the single stored OnClickListener
 * and then dismisses. Every dismiss first calls that listener's Trigger with null. A
 * DialogClickListener is adapted into an OnClickListener that reports true for Ok and false for
 * Cancel.
 */
package com.bralefen.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.base.KeepProguard;

public class CustomDialog extends Dialog implements View.OnClickListener {

	private TextView mTitleTv;
	private TextView mContentTv;
	private TextView mLeftTv;
	private TextView mRightTv;
	private View mSeparateTv;
	private OnClickListener mOnClickListener = null;

	public CustomDialog(Context context) {
		super(context, R.style.hj_ui_dialog_common_style);
		setContentView(R.layout.hj_ui_dialog_common);
		initView();
	}

	private void initView() {
		mTitleTv = (TextView) findViewById(R.id.tv_title);
		mContentTv = (TextView) findViewById(R.id.tv_content);
		mLeftTv = (TextView) findViewById(R.id.tv_cancel);
		mRightTv = (TextView) findViewById(R.id.tv_ok);
		mSeparateTv = findViewById(R.id.tv_separate);
		mRightTv.setOnClickListener(this);
		mLeftTv.setOnClickListener(this);
		// Both start out hidden and only become visible once a non-empty string is set.
		setTitle("");
		setContent("");
	}

	public CustomDialog setTitle(String title) {
		if (mTitleTv != null) {
			mTitleTv.setText(title);
		}
		if (TextUtils.isEmpty(title)) {
			mTitleTv.setVisibility(View.GONE);
		} else {
			mTitleTv.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public CustomDialog setContent(String content) {
		if (mContentTv != null) {
			mContentTv.setText(content);
		}
		if (TextUtils.isEmpty(content)) {
			mContentTv.setVisibility(View.GONE);
		} else {
			mContentTv.setVisibility(View.VISIBLE);
		}
		return this;
	}


	public CustomDialog setContentSize(float size) {
		if (mContentTv != null) {
			mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
		return this;
	}

	/**
	 * An empty or null label hides the cancel button together with its separator, while setOkText
	 * just keeps the old label in that case.
	 */
	public CustomDialog setCancelText(String cancelText) {
		if (!TextUtils.isEmpty(cancelText)) {
			mLeftTv.setText(cancelText);
		} else {
			setCancelBtnVisible(false);
		}
		return this;
	}

	public CustomDialog setOkText(String okText) {
		if (!TextUtils.isEmpty(okText)) {
			mRightTv.setText(okText);
		}
		return this;
	}

	public CustomDialog setCancelBtnVisible(boolean isVisible) {
		mLeftTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		mSeparateTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Only one listener is kept, so this replaces any earlier one, including one adapted from a
	 * DialogClickListener.
	 */
	public CustomDialog setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
		return this;
	}

	/** Told of the choice: true for Ok, false for Cancel. */
	public interface DialogClickListener {
		void onClick(boolean button);
	}

	public CustomDialog setOnClickListener(final DialogClickListener l) {
		return setOnClickListener(new OnClickListener() {
			@Override
			public void onCLickOk() {
				l.onClick(true);
			}

			@Override
			public void onClickCancel() {
				l.onClick(false);
			}
		});
	}

	public static abstract class OnClickListener  implements KeepProguard {
		public abstract void onCLickOk();

		public abstract void onClickCancel();

		/**
		 * These two have empty default bodies, so subclasses only need to supply the Ok and Cancel
		 * callbacks.
		 */
		public void onBackPressed(){};

		public void Trigger(Object o){};
	}

	@Override
	public void show() {
		// Exceptions thrown while showing are printed and swallowed, so callers never see a failed
		// show.
		try {
			super.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		// This runs for every dismissal, whether it comes from a button, from a cancel or from
		// outside code, and always before the window closes.
		if (mOnClickListener != null) {
			mOnClickListener.Trigger(null);
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_ok) {
			if (mOnClickListener != null) {
				mOnClickListener.onCLickOk();
			}
			// The callback runs before dismiss, so the listener sees onCLickOk and then Trigger.
			dismiss();
		} else if (id == R.id.tv_cancel) {
			if (mOnClickListener != null) {
				mOnClickListener.onClickCancel();
			}
			dismiss();
		}
	}
	
	@Override
	public void onBackPressed() {
		// On a cancelable dialog the super call cancels, and cancel in turn goes through dismiss.
		// The listener therefore gets Trigger before onBackPressed.
		super.onBackPressed();
		if (mOnClickListener != null) {
			mOnClickListener.onBackPressed();
        }
	}
}
