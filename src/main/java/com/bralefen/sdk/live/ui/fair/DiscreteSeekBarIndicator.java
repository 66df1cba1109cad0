/*
 * Draws the value bubble of a discrete seek bar: an IndicatorDrawable painted behind a single
 * square TextView child. Each setIndicatorText call measures the text to size that square,
 * onMeasure adds padding plus extra height, and onLayout places the text at the top-left of the
 * padded area while the drawable fills all of it. Show and hide run as drawable animations; the
 * text becomes visible only when the drawable reports it is shown, and the shown and hidden events
 * are passed on to the parent when it is a FairIndicatorListener.
 */
package com.bralefen.sdk.live.ui.fair;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.ui.fair.drawable.IndicatorDrawable;
import com.bralefen.sdk.live.ui.fair.util.ViewUtils;

/**
 * A custom view for representing the indicator value.
 */
public class DiscreteSeekBarIndicator extends ViewGroup implements
		IndicatorDrawable.FairIndicatorListener {
	/**
	 * Default elevation in dp, used only when the style gives no indicator elevation; PADDING_DP
	 * is converted to pixels and doubled for the padding.
	 */
	private static final int ELEVATE_DP = 8;
	private static final int PADDING_DP = 4;

	private TextView valueText;
	IndicatorDrawable indicatorDrawable;
	private int indicatorSize;
	private int offset;

	public DiscreteSeekBarIndicator(Context context, AttributeSet attrs,
			int attrDefStyle, String defValue, int indicatorRadius, int offset) {
		super(context, attrs, attrDefStyle);
		setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(this, View.VISIBLE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.hj_ui_DiscreteSeekBar, R.attr.hj_ui_DiscreteSeekBarStyle,
				R.style.hj_ui_widget_DiscreteSeekBar);
		ColorStateList colors;

		// Cast to int before doubling: at density 3, 4 * 3 = 12, giving 24 px; the same value pads
		// the text's sides, the whole view and the drawable's inside.
		int padding = (int) (DiscreteSeekBarIndicator.PADDING_DP * dm.density) * 2;
		int appearance = a
				.getResourceId(
						R.styleable.hj_ui_DiscreteSeekBar_dsb_indicatorTextAppearance,
						R.style.hj_ui_widget_DiscreteSeekBar_Indicator_TextAppearance);
		valueText = new TextView(context);
		valueText.setPadding(padding, 0, padding, 0);
		valueText.setTextAppearance(context, appearance);
		valueText.setGravity(Gravity.CENTER);
		valueText.setText(defValue);
		valueText.setMaxLines(1);
		valueText.setSingleLine(true);
		ViewUtils.setTextDirection(valueText, 5);
		valueText.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(valueText, View.INVISIBLE);
		setPadding(padding, padding, padding, padding);
		// Measures the text and adds it as this view's child; before this call valueText is not
		// attached.
		setIndicatorText(defValue);
		this.offset = offset;
		colors = a
				.getColorStateList(R.styleable.hj_ui_DiscreteSeekBar_dsb_indicatorColor);
		// The drawable calls back into this view for redraws, which verifyDrawable accepts, and
		// reports shown or hidden through this listener.
		indicatorDrawable = new IndicatorDrawable(colors, indicatorRadius);
		indicatorDrawable.setCallback(this);
		indicatorDrawable.setIndicatorListener(this);
		indicatorDrawable.setInnerPadding(padding);
		ViewCompat
				.setElevation(
						this,
						a.getDimension(
								R.styleable.hj_ui_DiscreteSeekBar_dsb_indicatorElevation,
								DiscreteSeekBarIndicator.ELEVATE_DP
                                        * dm.density));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ViewUtils.setOutlineProvider(this, indicatorDrawable);
		}

		// All attribute values are read before the TypedArray is recycled.
		a.recycle();
	}

	/**
	 * Measures "-" plus the value with the screen size as an upper bound and takes the larger side
	 * as indicatorSize, so the box is square; removing before adding keeps exactly one copy of the
	 * text child.
	 */
	public void setIndicatorText(String s) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		valueText.setText("-" + s);
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels,
				View.MeasureSpec.AT_MOST);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				dm.heightPixels, View.MeasureSpec.AT_MOST);
		valueText.measure(widthMeasureSpec, heightMeasureSpec);
		indicatorSize = Math.max(valueText.getMeasuredWidth(),
				valueText.getMeasuredHeight());
		removeView(valueText);
		addView(valueText, new FrameLayout.LayoutParams(indicatorSize,
				indicatorSize, Gravity.TOP | Gravity.LEFT));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The drawable is painted before the children, so the text sits on top of it.
		indicatorDrawable.draw(canvas);
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// Height adds half the gap between 1.41 times the size and the size, plus offset. With
		// indicatorSize 100, padding 8 and offset 0: (int)(141 - 100) = 41, 41 / 2 = 20, so height
		// is 100 + 16 + 20 = 136 and width is 116.
		float c = 1.41F * indicatorSize;
		int height = indicatorSize
				+ getPaddingTop()
				+ getPaddingBottom()
				+ (int)(c-indicatorSize)/2+offset;
		int width = indicatorSize + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(width, height);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int endX = getWidth() - getPaddingRight();
		int endY = getHeight() - getPaddingBottom();
		// The text gets an indicatorSize square at the padded top-left, while the drawable spans
		// the whole padded area, including the extra height.
		valueText.layout(x, y, x + indicatorSize, y + indicatorSize);
		indicatorDrawable.setBounds(x, y, endX, endY);
	}

	@Override
	protected boolean verifyDrawable(Drawable drawable) {
		return drawable == indicatorDrawable
				|| super.verifyDrawable(drawable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Make sure that states are correctly set for the Drawable by
		// resetting.
		resetIndicator();
	}

	/**
	 * Changes only the text; indicatorSize and the layout stay as last measured by
	 * setIndicatorText.
	 */
	public void setValue(CharSequence s) {
		valueText.setText(s);
	}

	public CharSequence getValue() {
		return valueText.getText();
	}

	public void resetIndicator() {
		indicatorDrawable.stop();
		indicatorDrawable.reset();
	}

	/**
	 * The text is hidden at once, before the close animation runs, rather than waiting for
	 * onIndicatorHidden.
	 */
	public void hideIndicator() {
		indicatorDrawable.stop();
		valueText.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(valueText, View.INVISIBLE);
		indicatorDrawable.animateClose();
	}

	@Override
	public void onIndicatorShown() {
		valueText.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(valueText, View.VISIBLE);
		if (getParent() instanceof IndicatorDrawable.FairIndicatorListener) {
			((IndicatorDrawable.FairIndicatorListener) getParent()).onIndicatorShown();
		}

	}

	@Override
	public void onIndicatorHidden() {
		if (getParent() instanceof IndicatorDrawable.FairIndicatorListener) {
			((IndicatorDrawable.FairIndicatorListener) getParent()).onIndicatorHidden();
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops any running animation once the view leaves the window.
		indicatorDrawable.stop();
	}

	/**
	 * Passes both positions straight to the drawable's animateTo.
	 */
	public void moveIndicator(int start, int end) {
		indicatorDrawable.animateTo(start, end);
	}
}
