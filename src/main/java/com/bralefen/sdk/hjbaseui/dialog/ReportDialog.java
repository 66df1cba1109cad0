/*
 * Shows a list of report reasons in a popup that nearly fills the screen. Tapping a reason closes
 * the dialog, shows a thank-you toast and sends one report through UserManager. Cancel, or a tap
 * on the surrounding layout, only closes it. A relateid set after construction with setRelateid
 * makes it report a feed item instead of the uid passed to the constructor.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.user.UserManager;

public class ReportDialog extends Dialog implements View.OnClickListener {

	private String uid;
	private String relateid;
	private LinearLayout reportLayout;
	private TextView report1;
	private TextView report2;
	private TextView report3;
	private TextView report4;
	private TextView report5;
	private TextView reportCancel;

	/**
	 * Every reason, the cancel label and the outer layout share this dialog as their click
	 * listener, so onClick tells them apart by view id.
	 */
	public ReportDialog(Context context, String uid) {
		super(context, R.style.hj_ui_dialog_popup_style);
		this.uid = uid;
		setContentView(R.layout.hj_ui_reprot_dialog);

		reportLayout = (LinearLayout) findViewById(R.id.report_layout);
		reportLayout.setOnClickListener(this);
		report1 = (TextView) findViewById(R.id.report_1);
		report1.setOnClickListener(this);
		report2 = (TextView) findViewById(R.id.report_2);
		report2.setOnClickListener(this);
		report3 = (TextView) findViewById(R.id.report_3);
		report3.setOnClickListener(this);
		report4 = (TextView) findViewById(R.id.report_4);
		report4.setOnClickListener(this);
		report5 = (TextView) findViewById(R.id.report_5);
		report5.setOnClickListener(this);
		reportCancel = (TextView) findViewById(R.id.report_cancel);
		reportCancel.setOnClickListener(this);

		setCanceledOnTouchOutside(true);

		// The window spans the full screen width and the screen height less 30 dp, both read from
		// the application's display metrics.
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Context appContext = getContext().getApplicationContext();
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		lp.width = dm.widthPixels;
		lp.height = dm.heightPixels - DensityUtil.dip2px(context, 30);
		window.setAttributes(lp);
	}

	public void setRelateid(String relateid) {
		this.relateid = relateid;
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Any clicked id outside the checked set keeps this empty reason and still goes through
		// the dismiss, toast and report steps below.
		String reason="";
		int id = v.getId();
		if (id == R.id.report_1) {
			reason="广告欺诈";
		} else if (id == R.id.report_2) {
			reason="淫秽色情";
		} else if (id == R.id.report_3) {
			reason="骚扰谩骂";
		} else if (id == R.id.report_4) {
			reason="反动政治";
		} else if (id == R.id.report_5) {
			reason="其他内容";
		} else if (id == R.id.report_cancel || id == R.id.report_layout) {
			this.dismiss();
			return;
		}
		this.dismiss();
		ToastUtils.showShort(getContext(), "举报成功，感谢您的监督，星光因你而美好");

		// At most one report is sent. A non-empty relateid reports the feed item; otherwise a
		// non-empty uid reports the user. When both are empty, only the toast appears.
		if (!TextUtils.isEmpty(relateid)) {
			UserManager.getInstance().reportFeed(relateid,reason);
		} else if (!TextUtils.isEmpty(uid)) {
			UserManager.getInstance().reportUser(uid,reason);
		}

	}
}
