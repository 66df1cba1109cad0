/*
 * A horizontally scrolling tab strip. setTitles fills tabContainer with fixed-width title views
 * and adds an indicator bar below them in rootLayout, offset to the selected column.
 * setTitleSelected animates the bar between columns and scrolls the strip so the chosen title is
 * in view, while IndicatorTitleClickListener marks a tapped title and reports it. Column width,
 * margins, text size and colours are read when setTitles builds the views, so their setters must
 * run before it.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.R;
import com.bralefen.views.TextViewWithFont;

import java.util.List;

public class ViewPagerTitleIndicator extends HorizontalScrollView{
	private Context context=null;
	private LinearLayout rootLayout=null;
	/**
	 * Holds one title view per column. It is shared with IndicatorTitleClickListener, which scans
	 * its children by index.
	 */
	LinearLayout tabContainer = null;
	private View indicatorView = null;
	OnTitleSelectedListener titleListener = null;

	/**
	 * A gap comes before every column, plus marginRight after the last; both come from the same
	 * dimension in initViews.
	 */
	int marginRight = 0;
	int marginLeft = 0;
	/**
	 * The column currently under the indicator bar; setTitleSelected animates from it and then
	 * overwrites it.
	 */
	private int selectedIndex=0;
	private int animationDuration=400;
	private int columnWidth;
	private int screenWidth;
	private boolean needLeftRightPadding=true;
	private int maxTitleNumber=4;
	private int indicatorColorResId = android.R.color.darker_gray;
	/**
	 * Used twice: as the top margin of tabContainer and as the height of the indicator bar created
	 * in setTitles.
	 */
	private int indicatorTopMargin;
	private int textSize = 16;
	private ColorStateList textColorList = null;

	private View leftArrow = null;
	private View rightArrow = null;

	/**
	 * Total strip width, computed in setTitles. It is compared with screenWidth to decide the
	 * arrows and the last-column scroll target.
	 */
	private int contentWidth = 0;
	boolean clickable = true;

	public ViewPagerTitleIndicator(Context context) {
		super(context);
		initViews(context);
	}

	public ViewPagerTitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ViewPagerTitleIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * 设置titleselectedlistener，用于设置指示器的点击事件
	 *
	 * @param titleListener
	 *             指示器的点击事件监听器
	 */
	public void setViewPagerTitle(OnTitleSelectedListener titleListener){
		this.titleListener=titleListener;
	}

	/**
	 * 设置titleindicator移动动画时间
	 *
	 * @param animationDuration
	 *             动画时长，小于等于0时使用100
	 */
	public void setAnimationDuration(int animationDuration) {
		this.animationDuration = animationDuration <=0 ? 100 : animationDuration;
	}

	/**
	 * 设置tab布局左右是否有padding
	 *
	 * @param needLeftRightPadding
	 *             tab布局左右是否有padding
	 */
	public void setNeedLeftRightPadding(boolean needLeftRightPadding) {
		this.needLeftRightPadding = needLeftRightPadding;
	}

	/**
	 * 设置title的宽度
	 *
	 * @param columnWidth
	 *             title的宽度
	 */
	public void setColumnWidth(int columnWidth){
		// Ignored once titles exist, because the existing views and offsets were laid out with the
		// old width.
		if (tabContainer == null || tabContainer.getChildCount() == 0) {
			this.columnWidth = columnWidth;
		}
	}
	/**
	 * 设置最大title个数
	 *
	 * @param maxTitleNumber
	 *             最大title个数，小于0时使用4
	 */
	public void setMaxTitleNumber(int maxTitleNumber) {
		this.maxTitleNumber = maxTitleNumber < 0 ? 4 : maxTitleNumber;
	}

	/**
	 * 设置滑动下方滑动view的背景颜色
	 *
	 * @param indicatorColorResId
	 *             滑动view的背景颜色,可以使用颜色的资源id
	 */
	public void setIndicatorColorResId(int indicatorColorResId) {
		this.indicatorColorResId = indicatorColorResId;
	}

	/**
	 * 设置指示器的高度
	 *
	 * @param height
	 *             指示器的高度
	 */
	public void setIndicatorHeight(int height){
		this.indicatorTopMargin = height;
		// Only tabContainer's margin changes here; the bar's own height takes the new value on the
		// next setTitles.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
		lp.topMargin = indicatorTopMargin;
		tabContainer.setLayoutParams(lp);
	}

	/**
	 * 设置指示器的字体大小
	 *
	 * @param size
	 *             字体大小
	 */
	public void setTextViewSize(int size){
		this.textSize = size;
	}
	/**
	 * 设置title字体颜色
	 *
	 * @param colorStateList
	 *             title字体颜色
	 */
	public void setTextColorStateList(ColorStateList colorStateList) {
		this.textColorList = colorStateList;
	}

	/**
	 * 设置title是否可点击
	 *
	 * @param click
	 *             title是否可点击
	 */
	public void setClickTitleEnable(boolean click) {
		this.clickable = click;
	}

	private void initViews(Context context){
		this.context=context;
		screenWidth=getResources().getDisplayMetrics().widthPixels;
		indicatorTopMargin = getResources().getDimensionPixelSize(R.dimen.hj_ui_indicator_indicator_line_height);
		textColorList = getResources().getColorStateList(android.R.color.black);

		rootLayout = new LinearLayout(this.context);
		tabContainer = new LinearLayout(this.context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);

		FrameLayout.LayoutParams topTabLP = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		this.addView(rootLayout, topTabLP);

		// rootLayout stacks tabContainer, which has weight 1 and fills the remaining height, above
		// the indicator bar that setTitles appends.
		LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 0, 1);
		containerLP.topMargin = indicatorTopMargin;
		rootLayout.addView(tabContainer, containerLP);

		marginRight = marginLeft = getResources().getDimensionPixelSize(R.dimen.hj_ui_indicator_text_margin);
		columnWidth =  getResources().getDimensionPixelSize(R.dimen.hj_ui_indicator_text_width);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The arrows are optional; unless both are present, nothing changes.
		if (leftArrow == null || rightArrow == null) {
			return;
		}
		if (l > 0) {
			leftArrow.setVisibility(VISIBLE);
			VdsAgent.onSetViewVisibility(leftArrow, VISIBLE);
		} else {
			leftArrow.setVisibility(GONE);
			VdsAgent.onSetViewVisibility(leftArrow, GONE);
		}
		// The right arrow shows while content extends past the right edge, using screen width as
		// the viewport. With contentWidth 460 and screenWidth 360, scroll 50 gives 410 < 460, so
		// it is shown; scroll 100 gives 460, so it is hidden.
		if (screenWidth + l < contentWidth) {
			rightArrow.setVisibility(VISIBLE);
			VdsAgent.onSetViewVisibility(rightArrow, VISIBLE);
		} else {
			rightArrow.setVisibility(GONE);
			VdsAgent.onSetViewVisibility(rightArrow, GONE);
		}
	}

	public void setTitles(List<String> titles,int position){
		tabContainer.removeAllViews();
		int titleNumber = titles.size();
		// Each column takes marginLeft + columnWidth, with one marginRight after the last. For
		// example, 5 titles, width 80 and margins 10 give 5 × 90 + 10 = 460.
		contentWidth = titleNumber * (marginLeft + columnWidth) + marginRight;
		TextViewWithFont temp=null;
		LinearLayout.LayoutParams titleLayoutParams=null;
		for(int i=0;i<titleNumber;i++){
			titleLayoutParams = new LinearLayout.LayoutParams(columnWidth,
					LayoutParams.MATCH_PARENT);
			if (i != titleNumber - 1) {
				titleLayoutParams.leftMargin = marginLeft;
			} else {
				titleLayoutParams.leftMargin = marginLeft;
				titleLayoutParams.rightMargin = marginRight;
			}

			temp = createTitleView(i, titles.get(i));
			if (position == i) {
				temp.setSelected(true);
			}
			temp.setOnClickListener(new IndicatorTitleClickListener(this));
			tabContainer.addView(temp, titleLayoutParams);
		}

		// The old bar is replaced so that a new colour or height takes effect.
		if (indicatorView != null) {
			rootLayout.removeView(indicatorView);
		}
		indicatorView = new View(context);
		//默认背景颜色
		indicatorView.setBackgroundResource(indicatorColorResId);
		LinearLayout.LayoutParams indicatorLP = new LinearLayout.LayoutParams(
				columnWidth, indicatorTopMargin);
		indicatorLP.leftMargin = marginLeft;
		rootLayout.addView(indicatorView, indicatorLP);
		selectedIndex = position;
		// The bar already has leftMargin set to marginLeft, so shifting it by position ×
		// (columnWidth + marginLeft) lines it up with its column. Position 2 with width 80 and
		// margin 10 gives 180 + 10 = 190, the left edge of the third title.
		int indicatorOffset = position * (columnWidth + marginLeft);
		// Older platforms without translationX use a zero-length TranslateAnimation with fillAfter
		// to hold the offset.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			indicatorView.setTranslationX(indicatorOffset);
		} else {
			TranslateAnimation initAnimation = new TranslateAnimation(indicatorOffset, indicatorOffset, 0, 0);
			initAnimation.setDuration(0);
			initAnimation.setFillAfter(true);
			indicatorView.startAnimation(initAnimation);
		}

		if (leftArrow != null) {
			leftArrow.setVisibility(GONE);
			VdsAgent.onSetViewVisibility(leftArrow, GONE);
		}
		if (rightArrow != null) {
			if (contentWidth > screenWidth) {
				rightArrow.setVisibility(VISIBLE);
				VdsAgent.onSetViewVisibility(rightArrow, VISIBLE);
			} else {
				rightArrow.setVisibility(GONE);
				VdsAgent.onSetViewVisibility(rightArrow, GONE);
			}
		}
	}

	/**
	 * 设置指示器被选中位置
	 *
	 */
	public void setTitleSelected(int position){
		// Selecting the current index does nothing. Otherwise the strip scrolls first, the
		// selection flags follow, and the bar animates from the old column to the new one: index 1
		// to 3, with width 80 and margin 10, moves from 90 to 270.
		if(selectedIndex!=position){
			scrollToTitle(position);
			for(int i=0;i<tabContainer.getChildCount();i++){
				View child=tabContainer.getChildAt(i);
				if(i==position){
					child.setSelected(true);
				}else{
					child.setSelected(false);
				}
			}
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				ObjectAnimator ani = ObjectAnimator.ofFloat(indicatorView,"translationX",selectedIndex * (columnWidth + marginLeft),position * (columnWidth + marginLeft));
				ani.setDuration(animationDuration);
				ani.start();
			}else{
				TranslateAnimation animation = new TranslateAnimation(selectedIndex * (columnWidth + marginLeft), position * (columnWidth + marginLeft), 0, 0);
				animation.setDuration(animationDuration);
				animation.setFillAfter(true);
				indicatorView.startAnimation(animation);
			}
			// Stored last because both animations above read the previous selectedIndex.
			selectedIndex=position;
		}
	}

	private TextViewWithFont createTitleView(int id,String text){
		TextViewWithFont temp = new TextViewWithFont(context);
		temp.setGravity(Gravity.CENTER);
		// The id is the title's index; IndicatorTitleClickListener relies on it to find the tapped
		// position.
		temp.setId(id);
		temp.setMaxLines(1);
		temp.setEllipsize(TextUtils.TruncateAt.END);
		temp.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		temp.setText(text);
		temp.setTextColor(textColorList);
		return temp;
	}

	/**
	 * The first title scrolls to 0 and the last to contentWidth - screenWidth. A middle title
	 * scrolls only when partly hidden: if cut off on the left, its left edge goes to the left; if
	 * cut off on the right, its right edge goes to the screen's right edge.
	 */
	private void scrollToTitle(int position) {
		if (tabContainer == null) {
			return;
		}
		int count = tabContainer.getChildCount();
		if (count == 0) {
			return;
		}
		if (position == 0) {
			smoothScrollTo(0, 0);
		} else if (position == count - 1) {
			smoothScrollTo(contentWidth - screenWidth, 0);
		} else {
			View view = tabContainer.getChildAt(position);
			int itemWidth = view.getMeasuredWidth();
			int leftDis = view.getLeft() - getScrollX();
			// Distances are measured relative to the current scroll. A view at left 500 with width
			// 80, scroll 100 and a 360 screen gives leftDis 400 and rightDis 480, so the strip
			// scrolls to 480 - 360 + 100 = 220.
			int rightDis = view.getLeft() + itemWidth - getScrollX();
			if (leftDis < 0) {
				smoothScrollTo(view.getLeft(), 0);
			} else if (rightDis > screenWidth) {
				smoothScrollTo((rightDis - screenWidth) + getScrollX(), 0);
			}
		}
	}

	

	public interface OnTitleSelectedListener{
		void onTitleSelected(int position);
	}
}
