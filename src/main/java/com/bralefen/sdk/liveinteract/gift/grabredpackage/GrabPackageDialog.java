/*
 * Red packet dialog with three page states chosen by a type code: 0 shows the sender page with an
 * open button, 2902 shows the sender page with a finish text and a link to view others, and 2903
 * shows the detail page listing receivers. onCreateView binds views, reads the arguments, fills
 * the sender info and switches page, in that order: the arguments may add receivers into the
 * adapter made while binding, and the sender info needs the chat from them. Open and view-others
 * post a paged receiver request, and addReceivers merges users by uid and shows the detail page.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostStringRequest;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrabPackageDialog extends DialogFragment implements View.OnClickListener {
	boolean requesting = false;

	/**
	 * 2902 applies only when there are no arguments; if the arguments lack "type", Bundle.getInt
	 * returns 0 and the open-button page is shown.
	 */
	int pageType = 2902;

	View closeLayout;
	View prePage;
	View detailPage;
	
	Button closeButton;
	Button openButton;
	
	TextView preDesc;
	TextView preUsername;
	TextView finishText;
	TextView titleText;
	
	View viewOthers;
	
	RoundedImageView preUserHead;
	RoundedImageView headUserHead;
	
	ListView detailList;

	DialogHeadView preHeadView;
	DialogHeadView listHeaderView;
	
	ChatBean chat;
	DialogPackageInfoBean packageDetail;
	
	PackageUserAdapter adapter;
	PackageItem selfItem;
	PackageItem footerItem;
	/**
	 * Receiver uids already in items, so repeated or overlapping pages add no duplicates.
	 */
	ArrayList<String> uids;
	ArrayList<PackageItem> items;
	private SpinAnimation spinAnimation;
	/**
	 * Set on the first spin and never cleared here, so the open button's spin is started at most
	 * once per dialog.
	 */
	boolean spinning = false;
	
	public GrabPackageDialog() {
		this.setStyle(STYLE_NO_FRAME, R.style.hj_ui_GrabPackageDialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hj_ui_live_interact_layout_dialog_comment, container, false);
		bindViews(view);
		readArguments(getArguments());
		// Dereferences chat, so the "packageinfo" argument must be present or a
		// NullPointerException follows.
		bindSenderInfo();
		switchPage(pageType);
		return view;
	}

	private void readArguments(Bundle args){
		if (args != null) {
			chat = args.getParcelable("packageinfo");
			packageDetail = args.getParcelable("packagedetail");
			pageType = args.getInt("type");
			// 如果传入的是拆开的包，则直接把用户添加进去
			if (packageDetail != null && pageType == 2903) {
				// addReceivers also binds both headers and switches to page 2903, which switchPage
				// then repeats.
				addReceivers(packageDetail.receivers);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	private void bindViews(View v) {
		if (v != null) {
			this.closeButton = (Button) v.findViewById(R.id.btn_close);
			this.closeLayout = v.findViewById(R.id.layout_close);
			this.openButton = (Button) v.findViewById(R.id.pre_btn_open);
			this.prePage =  v.findViewById(R.id.layout_Page_Pre);
			this.preDesc = (TextView) v.findViewById(R.id.pre_tv_desc);
			this.preUsername = (TextView) v.findViewById(R.id.pre_tv_username);
			this.viewOthers = v.findViewById(R.id.layout_Viewothers);
			this.finishText = (TextView) v.findViewById(R.id.pre_tv_finish);
			this.detailList = (ListView) v.findViewById(R.id.detail_listview);
			this.preUserHead = (RoundedImageView) v.findViewById(R.id.pre_user_head);
			this.headUserHead = (RoundedImageView) v.findViewById(R.id.head_user_head);
			this.detailPage = v.findViewById(R.id.layout_Page_detail);
			this.preHeadView = (DialogHeadView) v.findViewById(R.id.layout_head);
			titleText = (TextView) v.findViewById(R.id.head_title);
			// The list title stays hidden until the list header has scrolled out of first
			// position.
			titleText.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(titleText, View.INVISIBLE);
			this.items = new ArrayList<>();
			this.uids = new ArrayList<>();
			// items always begins with this header-type entry (type 3), followed by user entries
			// (type 1) and the footer (type 2).
			this.selfItem = new PackageItem();
			// header item
			this.selfItem.type = 3;
			this.items.add(this.selfItem);
			this.addFooterItem();
			this.listHeaderView = new DialogHeadView(this.getActivity());
			this.listHeaderView.setDetailsVisible(false);
			// The header is added before setAdapter, which older Android versions require for
			// ListView headers.
			this.detailList.addHeaderView(this.listHeaderView);
			this.adapter = new PackageUserAdapter(this.items,this.getActivity());
			this.detailList.setAdapter(this.adapter);

			this.closeButton.setOnClickListener(this);
			this.openButton.setOnClickListener(this);
			this.closeLayout.setOnClickListener(this);
			this.viewOthers.setOnClickListener(this);


			detailList.setOnScrollListener(new ScrollListener());
		}
	}

	private void bindSenderInfo(){
		ImageHelper.displayImage(chat.sender.avatar, this.preUserHead, BitmapUtils.getHeaderImageOptions());
		ImageHelper.displayImage(chat.sender.avatar, this.headUserHead, BitmapUtils.getHeaderImageOptions());
		this.preUsername.setText(this.chat.sender.nickname);
		this.preDesc.setText(this.chat.redBean.comment);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		if (id == R.id.layout_close || id == R.id.btn_close) {
			this.dismiss();
		} else if (id == R.id.layout_Viewothers) {
			requestPackageUsers();
		} else if (id == R.id.pre_btn_open) {
			// Open starts the spin before requesting, while view others only requests; both share
			// the requesting guard.
			startSpinAnimation();
			requestPackageUsers();
		}
	}

	public class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Position 0 is the header view added in bindViews, so the title shows once any later
			// row is first.
			if (firstVisibleItem >= 1) {
				titleText.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(titleText, View.VISIBLE);
			} else {
				titleText.setVisibility(View.INVISIBLE);
				VdsAgent.onSetViewVisibility(titleText, View.INVISIBLE);
			}
		}
	}
	
	// 获取红包用户
	private void requestPackageUsers() {
		if (this.chat == null || this.requesting) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("f", AppConstants.ES_FROM);
		String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getRedPacket, params);
		SecurityPostStringRequest request = new SecurityPostStringRequest(url, new PackageResponseListener(this));
		request.addSecurityPostParameter("sender", this.chat.sender.uid);
		request.addSecurityPostParameter("ts_id", this.chat.redBean.tsId);
		// The paging offset counts only user entries by dropping the header and footer items, e.g.
		// [header, 5 users, footer] gives start 5, and with no users it is 0.
		int length = 100;
		int start = this.items.size() - 2;
		if (start <= 0) {
			start = 0;
		}
		request.addSecurityPostParameter("start", String.valueOf(start));
		request.addSecurityPostParameter("length", String.valueOf(length));
		// Set before queuing so a second tap cannot send a parallel request.
		this.requesting = true;
		HttpClient.addRequest(request);
	}

	private void setVisible(View view, int visibility) {
		view.setVisibility(visibility);
		VdsAgent.onSetViewVisibility(view, visibility);
	}

	/**
	 * Unknown codes leave every visibility unchanged.
	 */
	private void switchPage(int dialogType) {
		switch (dialogType) {
			case 0:
				setVisible(this.detailPage, View.INVISIBLE);
				setVisible(this.prePage, View.VISIBLE);
				setVisible(this.closeButton, View.VISIBLE);
				setVisible(this.finishText, View.INVISIBLE);
				setVisible(this.viewOthers, View.INVISIBLE);
				setVisible(this.preDesc, View.VISIBLE);
				setVisible(this.openButton, View.VISIBLE);
				setVisible(this.preUsername, View.VISIBLE);
				setVisible(this.detailList, View.INVISIBLE);
				this.preUserHead.setVisibility(View.VISIBLE);
				break;
			case 2902:
				setVisible(this.detailPage, View.INVISIBLE);
				setVisible(this.prePage, View.VISIBLE);
				setVisible(this.closeButton, View.VISIBLE);
				setVisible(this.finishText, View.VISIBLE);
				setVisible(this.viewOthers, View.VISIBLE);
				setVisible(this.preDesc, View.INVISIBLE);
				setVisible(this.openButton, View.INVISIBLE);
				setVisible(this.preUsername, View.VISIBLE);
				setVisible(this.detailList, View.INVISIBLE);
				this.preUserHead.setVisibility(View.VISIBLE);
				break;
			case 2903:
				setVisible(this.detailPage, View.VISIBLE);
				setVisible(this.prePage, View.INVISIBLE);
				setVisible(this.closeButton, View.VISIBLE);
				setVisible(this.finishText, View.INVISIBLE);
				setVisible(this.viewOthers, View.INVISIBLE);
				setVisible(this.preDesc, View.INVISIBLE);
				setVisible(this.openButton, View.INVISIBLE);
				setVisible(this.preUsername, View.INVISIBLE);
				setVisible(this.detailList, View.VISIBLE);
				this.preUserHead.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}


	public void addReceivers(List<DialogPackageUser> receivers) {
		// A null or empty list changes nothing, including the page.
		if (receivers != null && receivers.size() > 0) {
			// The footer is removed before the loop and re-added after it, so it stays the last
			// item once new users are appended.
			this.removeFooterItem();
			for (int i = 0; i < receivers.size(); i++) {
				DialogPackageUser user = receivers.get(i);
				if (!this.uids.contains(user.t_uid)) {
					PackageItem item = new PackageItem();
					// user item
					item.type = 1;
					item.user = user;
					this.items.add(item);
					this.uids.add(user.t_uid);
				}
			}
			this.addFooterItem();
			this.adapter.notifyDataSetChanged();
			this.preHeadView.bind(this.chat, this.packageDetail);
			this.listHeaderView.bind(this.chat, this.packageDetail);
			// packageDetail must be non-null here; e.g. 10 shares and amount 500 give "10个红包,共500"
			// followed by the currency name, which is used for both the adapter and the title.
			String descText = String.valueOf(this.packageDetail.shares) + "个红包,共" + String.valueOf(this.packageDetail.amount) + ThemeManager.getInstance().getCurrencyName();
			adapter.setDescription(descText);
			titleText.setText(descText);
			this.switchPage(2903);
		}
	}

	public void removeFooterItem() {
		if (this.items.contains(this.footerItem)) {
			this.items.remove(this.footerItem);
		}
	}

	public void addFooterItem() {
		// The footer instance is made once and reused, so removeFooterItem looks up the same
		// object.
		if (this.footerItem == null) {
			this.footerItem = new PackageItem();
			// footer item
			this.footerItem.type = 2;
		}
		this.items.add(this.footerItem);
	}
	
	
	private void startSpinAnimation() {
		if (this.spinning) {
			return;
		}
		this.spinning = true;
		// Read at tap time, so the button must already be laid out; half of each, e.g. 100 and 40
		// for a 200 by 80 button, is passed to SpinAnimation with 0 and 360.
		float w = (float) this.openButton.getWidth();
        float h = (float) this.openButton.getHeight();
        if (this.spinAnimation == null) {
        	this.spinAnimation = new SpinAnimation(0, 360, w / 2, h / 2, 0, false);
        }
        // The animation is built once, then set to 800 ms per run with endless repeats before each
        // start.
        this.spinAnimation.setDuration(800);
        this.spinAnimation.setRepeatCount(Animation.INFINITE);
        this.openButton.startAnimation(this.spinAnimation);
	}
}
