/*
 * Draws a pull-to-refresh header whose height tracks a drag and whose three images and status text
 * follow the inherited refresh state. updateHeaderHeight clamps each drag offset and passes the
 * result to setVisiableHeight. That method sizes the inflated container and gives any height above
 * normal to a bottom spacer. Crossing the normal height switches the state between normal and
 * ready. Each action_ method handles one transition: it shows exactly one of the normal, ready and
 * refresh images, starts or cancels the single loaded animation on the refresh image, and sets the
 * status text. initView must run first, because every method depends on the views and the
 * animation it prepares.
 */
package com.bralefen.views.listview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.R;

public class RefreshHeaderChili extends AbsRefreshHeader {

	private Context mContext = null;
	protected LinearLayout container = null;
	private ImageView mNormalImg = null;
	/**
	 * Shown only in the ready state; the normal and refresh images are hidden then.
	 */
	private ImageView mReadyImg = null;
	private ImageView mRefreshImg = null;
	private View bottomView = null;
	/**
	 * Set by each setVisiableHeight call: false when the height grew, true when it shrank, so the
	 * spacer reset knows the direction.
	 */
	private boolean isReduceHeaderHeight = false;
	/**
	 * Cached from the container on the first resize; the spacer params below are cached the same
	 * way.
	 */
	private LinearLayout.LayoutParams containerParams = null;
	private LinearLayout.LayoutParams bottomParams = null;
	private LinearLayout tipsLayout = null;
	private TextView tipsStatusTv = null;
	private TextView tipsContentTv = null;

	public RefreshHeaderChili(Context context) {
		super(context);
		initView(context);
	}

	public RefreshHeaderChili(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public RefreshHeaderChili(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	@Override
	public void setShowTips(boolean isShowTips) {
		if (isShowTips) {
			tipsLayout.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(tipsLayout, View.VISIBLE);
		} else {
			tipsLayout.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(tipsLayout, View.GONE);
		}
	}
	
	@Override
	public TextView getTipsStatusTv() {
		return tipsStatusTv;
	}
	
	@Override
	public TextView getTipsContentTv() {
		return tipsContentTv;
	}
	
	private void initView(Context context) {
		this.mContext = context;
		container = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.hj_ui_listview_header, null);
		// Gives the container LinearLayout params up front, which setVisiableHeight later casts
		// and reuses.
		container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mNormalImg = (ImageView) container.findViewById(R.id.img_normal);
		mRefreshImg = (ImageView) container.findViewById(R.id.img_refresh);
		mReadyImg = (ImageView) container.findViewById(R.id.img_ready);
		bottomView = container.findViewById(R.id.view_bottom);
		tipsLayout = (LinearLayout) container.findViewById(R.id.layout_tips);
		tipsStatusTv = (TextView) container.findViewById(R.id.tv_status);
		tipsContentTv = (TextView) container.findViewById(R.id.tv_tips);
		tipsLayout.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(tipsLayout, View.GONE);
			
		// All three images use the same background; they differ only in which one is visible and
		// whether the animation runs on it.
		mNormalImg.setBackgroundResource(R.drawable.hj_ui_refresh);
		mReadyImg.setBackgroundResource(R.drawable.hj_ui_refresh);
		mRefreshImg.setBackgroundResource(R.drawable.hj_ui_refresh);
		// Loaded once and reused for every refresh; the linear interpolator makes it play at a
		// constant rate.
		m_animation_rotation = AnimationUtils.loadAnimation(context,
				R.anim.hj_ui_header_anim_purple);
		LinearInterpolator interpolator = new LinearInterpolator();
		m_animation_rotation.setInterpolator(interpolator);

		addView(container);
		// Bottom gravity anchors the container to this header's lower edge as its height changes.
		setGravity(android.view.Gravity.BOTTOM);
	}
	
	/**
	 * This initializer runs before the constructor body calls initView, so its null does not
	 * replace the animation loaded there.
	 */
	private Animation m_animation_rotation = null;

	@Override
	public void updateHeaderHeight(int offy) {
		// Zero offsets and the finish state leave the height unchanged.
		if (0 == offy || isStateFinish()) {
			return;
		}
		// While refreshing, the height is held between normal and twice normal. With a normal
		// height of 80 and 120 shown, +60 gives min(160, 180) = 160 and -60 gives max(80, 60) =
		// 80.
		if (isStateRefresh()) {
			if (offy > 0) {
				setVisiableHeight(Math.min(getHeaderNormalHeight() * 2, getVisiableHeight() + offy));
			} else {
				setVisiableHeight(Math.max(getHeaderNormalHeight(), getVisiableHeight() + offy));
			}
		} else {
			// In the other states the offset is trimmed to keep the height within 0 to twice
			// normal. At 150 shown with a normal height of 80, +30 becomes +10 to reach 160.
			if ((getVisiableHeight() + offy) >= getHeaderNormalHeight() * 2) {
				offy = getHeaderNormalHeight() * 2 - getVisiableHeight();
			} else if ((getVisiableHeight() + offy) <= 0) {
				offy = -getVisiableHeight();
			}
			setVisiableHeight(getVisiableHeight() + offy);
			// The ready state is entered at or above the normal height and left below it.
			if (isStateNormal()) {
				if (getVisiableHeight() >= getHeaderNormalHeight()) {
					setStateReady();
				}
			} else if (isStateReady()) {
				if (getVisiableHeight() < getHeaderNormalHeight()) {
					setStateNormal();
				}
			}
		}
	}

	@Override
	public void setVisiableHeight(int height) {
		// Drops negative heights, unchanged heights and calls made before the container exists.
		if (height < 0 || container == null || this.height == height) {
			return;
		}
		if (getVisiableHeight() < height) {
			isReduceHeaderHeight = false;
		} else {
			isReduceHeaderHeight = true;
		}
		this.height = height;
		if (null == containerParams) {
			containerParams = (LinearLayout.LayoutParams) container
					.getLayoutParams();
		}
		containerParams.height = this.height;
		container.setLayoutParams(containerParams);

		// The spacer takes the excess over normal height: 120 shown with a normal height of 80
		// gives a 40 spacer.
		if (this.height >= getHeaderNormalHeight()) {
			if (null == bottomParams) {
				bottomParams = (LinearLayout.LayoutParams) bottomView
						.getLayoutParams();
			}
			bottomParams.height = this.height - getHeaderNormalHeight();
			bottomView.setLayoutParams(bottomParams);
		}

		// When a shrink jumps from above normal to below it, the block above is skipped. This
		// zeroes the spacer, and only writes the params when the spacer is not already 0.
		if (isReduceHeaderHeight && this.height <= getHeaderNormalHeight()) {
			if (null == bottomParams) {
				bottomParams = (LinearLayout.LayoutParams) bottomView
						.getLayoutParams();
			}
			if (bottomParams.height > 0) {
				bottomParams.height = 0;
				bottomView.setLayoutParams(bottomParams);
			}
		}
	}


	@Override
	public void action_normal_to_ready() {
		// Cancels any running animation before showing the static ready image.
		m_animation_rotation.cancel();
		mNormalImg.setVisibility(View.INVISIBLE);
		mReadyImg.setVisibility(View.VISIBLE);
		mRefreshImg.setVisibility(View.INVISIBLE);
		tipsStatusTv.setText("松开刷新");
	}

	@Override
	public void action_normal_to_refresh() {
		beginMillis = System.currentTimeMillis();
		// Both refresh entries start the animation on the refresh image, record beginMillis and
		// show only that image.
		mRefreshImg.startAnimation(m_animation_rotation);
		mNormalImg.setVisibility(View.INVISIBLE);
		mReadyImg.setVisibility(View.INVISIBLE);
		mRefreshImg.setVisibility(View.VISIBLE);
		tipsStatusTv.setText("刷新中");
	}

	@Override
	public void action_ready_to_refresh() {
		mRefreshImg.startAnimation(m_animation_rotation);
		beginMillis = System.currentTimeMillis();
		mNormalImg.setVisibility(View.INVISIBLE);
		mReadyImg.setVisibility(View.INVISIBLE);
		mRefreshImg.setVisibility(View.VISIBLE);
		tipsStatusTv.setText("刷新中");
	}

	@Override
	public void action_ready_to_normal() {
		m_animation_rotation.cancel();
		mNormalImg.setVisibility(View.VISIBLE);
		mReadyImg.setVisibility(View.INVISIBLE);
		mRefreshImg.setVisibility(View.INVISIBLE);
		tipsStatusTv.setText("下拉刷新");
	}

	@Override
	public void action_refresh_to_success() {
		// Cancelling stops the motion, but the refresh image stays visible with the result text
		// until a _to_normal call swaps it back.
		m_animation_rotation.cancel();
		mNormalImg.setVisibility(View.INVISIBLE);
		mReadyImg.setVisibility(View.INVISIBLE);
		mRefreshImg.setVisibility(View.VISIBLE);
		tipsStatusTv.setText("刷新成功");
	}

	@Override
	public void action_refresh_to_failed() {
		// Same as the success case, with the failure text.
		m_animation_rotation.cancel();
		mNormalImg.setVisibility(View.INVISIBLE);
		mReadyImg.setVisibility(View.INVISIBLE);
		mRefreshImg.setVisibility(View.VISIBLE);
		tipsStatusTv.setText("刷新失败");
	}

	@Override
	public void action_refresh_to_normal() {
		// All three _to_normal methods restore the normal image, cancel the animation and reset
		// the text identically.
		mNormalImg.setVisibility(View.VISIBLE);
		mReadyImg.setVisibility(View.INVISIBLE);
		mRefreshImg.setVisibility(View.INVISIBLE);
		m_animation_rotation.cancel();
		tipsStatusTv.setText("下拉刷新");
	}

	@Override
	public void action_success_to_normal() {
		mNormalImg.setVisibility(View.VISIBLE);
		mReadyImg.setVisibility(View.INVISIBLE);
		mRefreshImg.setVisibility(View.INVISIBLE);
		m_animation_rotation.cancel();
		tipsStatusTv.setText("下拉刷新");
	}

	@Override
	public void action_failed_to_normal() {
		mNormalImg.setVisibility(View.VISIBLE);
		mReadyImg.setVisibility(View.INVISIBLE);
		mRefreshImg.setVisibility(View.INVISIBLE);
		m_animation_rotation.cancel();
		tipsStatusTv.setText("下拉刷新");
	}
}
