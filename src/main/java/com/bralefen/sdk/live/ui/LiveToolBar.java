/*
 * Custom RelativeLayout toolbar that inflates its buttons into itself once XML inflation finishes
 * and shows one of two button groups at a time. The group-switch buttons are handled here by
 * flipping visibility. Share, comment, mute and hide clicks go to the InteractView listener
 * supplied by setListener, and do nothing while no listener is set. setMute only swaps the mute
 * button's background, so the caller keeps the actual mute state.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.live.R;

public class LiveToolBar extends RelativeLayout implements View.OnClickListener {
	/**
	 * Only one group is VISIBLE at a time; the other is INVISIBLE, so it keeps its layout space.
	 */
	private View firstGroup, secondGroup;
	private InteractView listener;
	private Button muteButton;

	public LiveToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(InteractView listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are inflated here rather than in the constructor, so the group views and
		// muteButton exist only after this runs.
		LayoutInflater.from(getContext()).inflate(
				R.layout.hj_ui_live_interact_tool_bar, this);
		firstGroup = findViewById(R.id.first_group);
		secondGroup = findViewById(R.id.second_group);
		firstGroup.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(firstGroup, View.VISIBLE);
		secondGroup.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(secondGroup, View.INVISIBLE);
		findViewById(R.id.btn_to_second_group).setOnClickListener(this);
		findViewById(R.id.btn_to_first_group).setOnClickListener(this);
		View shareButton = findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		// The share button appears only when the SDK UI flag is set; otherwise it is GONE and
		// takes no space.
		int shareVisibility = SDKCore.getInstance().isUIFlagSet(
				SDKCore.UI_SHOW_SHARE_BUTTON) ? View.VISIBLE
				: View.GONE;
		shareButton.setVisibility(shareVisibility);
		VdsAgent.onSetViewVisibility(shareButton, shareVisibility);
		findViewById(R.id.btn_show_comment).setOnClickListener(this);
		muteButton = (Button) findViewById(R.id.btn_mute);
		muteButton.setOnClickListener(this);
		findViewById(R.id.btn_hide).setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		int id = view.getId();
		if (id == R.id.btn_to_second_group) {
			firstGroup.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(firstGroup, View.INVISIBLE);
			secondGroup.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(secondGroup, View.VISIBLE);
		} else if (id == R.id.btn_to_first_group) {
			firstGroup.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(firstGroup, View.VISIBLE);
			secondGroup.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(secondGroup, View.INVISIBLE);
		} else if (id == R.id.btn_share) {
			if (listener != null) {
				// The cast assumes the toolbar sits in an Activity context; any other context type
				// throws ClassCastException.
				listener.onShareClick((Activity) view.getContext());
			}
		} else if (id == R.id.btn_show_comment) {
			if (listener != null) {
				listener.onCommentClick();
			}
		} else if (id == R.id.btn_mute) {
			if (listener != null) {
				listener.onMuteClick();
			}
		} else if (id == R.id.btn_hide) {
			if (listener != null) {
				listener.onHideCommentClick();
			}
		}
	}

	public void setMute(boolean mute) {
		// Requires onFinishInflate to have run, since muteButton is assigned there; true selects
		// the muted selector.
		int res = mute ? R.drawable.hj_ui_btn_live_mute_op_new_selector
				: R.drawable.hj_ui_btn_live_mute_new_selector;
		muteButton.setBackgroundResource(res);
	}
}
