/*
 * Shows a bottom popup with a FairView, a DiscreteSeekBar and two buttons, and reports progress
 * and button choices to a FairPopupListener. The popup is built on the first show and reused; each
 * show sets the listener, may set the seek bar progress and schedules a dismiss five seconds later
 * through a WeakHandler that calls back into handleMessage.
 */
package com.bralefen.sdk.live.ui.fair;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.live.R;

/**
 * 美颜程度调节弹窗
 */
public class FairPopupWindow implements View.OnClickListener, IHandler {
	private PopupWindow popupWindow;
	private Activity activity;
	private View contentView = null;
	/**
	 * Built with this window as its IHandler; message 1 is the automatic dismiss.
	 */
	WeakHandler handler = new WeakHandler(this);
	private ImageView closeButton;
	private ImageView rightButton;
	FairPopupListener listener;

	private DiscreteSeekBar seekBar;
	private FairView fairView;

	public interface FairPopupListener {
		void onProgressFinished(float progress);

		void onProgressChange(float progress);

		/**
		 * @param index
		 *            为0，表示取消按钮点击 index 为1， 表示点击确定按钮
		 */
		void onActionSelected(int index, int progress);
	}

	public void setListener(FairPopupListener listener) {
		this.listener = listener;
	}

	/**
	 * The progress is f times 1000 and is applied only when f lies between 0 and 1000 inclusive; f
	 * = 0.5 sets 500, while a value outside that range leaves the seek bar where it was.
	 */
	public void show(Activity activity, float f, FairPopupListener listener) {
		this.listener = listener;
		if (popupWindow == null) {
			initPopup(activity);
		}
		// Stored for setWindowAlpha, which therefore needs show to have run first.
		this.activity = activity;
		if (seekBar != null) {
			int p = (int) (f * 1000);
			if (f <= 1000 && f >= 0) {
				seekBar.setProgress(p);
			}
		}
		// 5秒后自动关闭
		handler.sendEmptyMessageDelayed(1, 5000);
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		VdsAgent.showAtLocation(popupWindow, contentView, Gravity.BOTTOM, 0, 0);
	}

	private void initPopup(Context ctx) {
		contentView = LayoutInflater.from(ctx).inflate(R.layout.hj_ui_live_fairpopupwindow, null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.hj_ui_chatAnimation);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// Fully transparent, so only the content view's own drawing shows.
		ColorDrawable dw = new ColorDrawable(0x00000000);

		popupWindow.setBackgroundDrawable(dw);
		fairView = (FairView) contentView.findViewById(R.id.fairpopup_view);
		fairView.setFairListener(new FairViewListener(this));
		closeButton = (ImageView) contentView.findViewById(R.id.fairpopup_imageclose);
		closeButton.setOnClickListener(this);
		rightButton = (ImageView) contentView.findViewById(R.id.fairpopup_imageright);
		rightButton.setOnClickListener(this);
		seekBar = (DiscreteSeekBar) contentView.findViewById(R.id.fairpopup_seekbar);
		seekBar.setOnProgressChangeListener(new SeekBarProgressListener(this));
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Both buttons dismiss first and then report 0 for close or 1 for the right button,
		// together with the current progress.
		if (v.getId() == R.id.fairpopup_imageclose) {
			dismiss();
			if(seekBar!=null){
				listener.onActionSelected(0, seekBar.getProgress());
			}
		}
		if (v.getId() == R.id.fairpopup_imageright) {
			dismiss();
			if(seekBar!=null){
				listener.onActionSelected(1, seekBar.getProgress());
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Only message 1 is handled; it dismisses the popup if still showing, so after a manual
		// dismiss it does nothing.
		if (msg.what == 1) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

}
