/*
 * Header view for a red packet dialog that shows the sender's nickname, the packet comment, the
 * user's own amount with a currency label, and a luck marker. Every constructor inflates the
 * layout into this view and looks up the text views; bind stores the chat and package info and
 * calls refresh, which fills them and does nothing while either is null. setDetailsVisible(false)
 * hides all five text views and clears showLuck so later refreshes keep the luck marker hidden;
 * passing true changes nothing.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

public class DialogHeadView extends RelativeLayout {
	private Context context;
	private LayoutInflater inflater;

	private TextView usernameText;
	private TextView descText;
	private TextView numText;
	private TextView huajiaodouText;
	private TextView luckIcon;

	private ChatBean chat;
	private DialogPackageInfoBean packageInfo;
	/**
	 * Starts true, and once setDetailsVisible(false) clears it, nothing in this class sets it
	 * back.
	 */
	private boolean showLuck = true;

	public DialogHeadView(Context context) {
		super(context);
		this.init(context);
	}

	public DialogHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public DialogHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init(context);
	}

	public void bind(ChatBean chat, DialogPackageInfoBean packageInfo) {
		this.chat = chat;
		this.packageInfo = packageInfo;
		refresh();
	}

	private void init(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.inflater.inflate(R.layout.hj_ui_live_interact_dialog_list_header, this);
		this.usernameText = (TextView) this.findViewById(R.id.head_tv_username);
		this.descText = (TextView) this.findViewById(R.id.head_tv_desc);
		this.numText = (TextView) this.findViewById(R.id.head_num);
		this.huajiaodouText = (TextView) this.findViewById(R.id.head_huajiaodou);
		this.huajiaodouText.setText(ThemeManager.getInstance().getString(this.context, R.string.hj_ui_payment_currency_name));
		this.luckIcon = (TextView) this.findViewById(R.id.tv_luck_icon);
	}

	public void setDetailsVisible(boolean visible) {
		if(visible){
			//do nothing
		} else {
			this.usernameText.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(this.usernameText, View.INVISIBLE);
			this.descText.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(this.descText, View.INVISIBLE);
			this.numText.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(this.numText, View.INVISIBLE);
			this.huajiaodouText.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(this.huajiaodouText, View.INVISIBLE);
			this.luckIcon.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(this.luckIcon, View.INVISIBLE);
			this.showLuck = false;
		}
	}

	public void refresh() {
		if (this.packageInfo == null || this.chat == null) {
			return;
		}
		// A zero or negative own amount hides the amount and currency label with GONE, freeing
		// their space; refresh never makes them visible again, though the amount text is still set
		// below.
		if (this.packageInfo.mamountself<=0) {
			this.huajiaodouText.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(this.huajiaodouText, View.GONE);
			this.numText.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(this.numText, View.GONE);
		}
		// Only chat and packageInfo are null-checked; chat.sender and chat.redBean must also be
		// set.
		this.usernameText.setText(this.chat.sender.nickname);
		this.descText.setText(this.chat.redBean.comment);
		this.numText.setText(String.valueOf(this.packageInfo.mamountself));
		// Type 2 shows the luck marker unless details were hidden; every other case uses
		// INVISIBLE, which keeps its space.
		if (this.chat.redBean.type == 2 && this.showLuck) {
			this.luckIcon.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(this.luckIcon, View.VISIBLE);
		} else {
			this.luckIcon.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(this.luckIcon, View.INVISIBLE);
		}
	}
}
