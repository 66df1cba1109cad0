/*
 * Binds a row of tabs to a ViewPager. setViewPager registers this view as page listener, rebuilds
 * one TextView per title and reads the current page; afterwards a tap calls setCurrentItem, the
 * pager calls back onPageSelected, which updates mCurrentTab, restyles the tabs and centres the
 * chosen one, and onDraw paints the line under the child that mCurrentTab names.
 */
package com.lannelix.liangchenbufu.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles bound to a ViewPager: a tap selects that page, a page change moves the
 * highlight and the line under the selected title.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Child index here equals page index, which the click listeners and onDraw rely on.
     */
    private final LinearLayout mTabs;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private int mCurrentTab;
    /** 0: no bold titles, 1: the selected title bold, 2: all titles bold. */
    private int mTextBold;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(0xfff01a50);
    }

    /** Titles come from the pager adapter's getPageTitle. */
    public void setViewPager(ViewPager vp) {
        String[] titles = new String[vp.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(vp.getAdapter().getPageTitle(i));
        }
        setViewPager(vp, titles);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        mViewPager = vp;
        // Removing before adding keeps one registration when setViewPager is called again on the
        // same pager.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        mTabs.removeAllViews();
        // 12 dp of side padding in pixels; onDraw subtracts this padding, so the indicator spans
        // the text area, not the whole tab.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = vp.getCurrentItem();
        updateTabs();
    }

    public void setTextBold(int textBold) {
        mTextBold = textBold;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? 0xff333333 : 0xff999999);
            // Any mTextBold value other than 1 or 2 leaves every tab in the normal face.
            tab.setTypeface(null, mTextBold == 2 || (mTextBold == 1 && selected) ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null before any tabs exist, so nothing is drawn then.
        View tab = mTabs.getChildAt(mCurrentTab);
        if (tab != null) {
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft() + tab.getPaddingLeft(), getHeight() - height, tab.getRight() - tab.getPaddingRight(), getHeight(), mIndicatorPaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabs();
        View tab = mTabs.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the view: e.g. a view 1080 px wide and a tab at left 1200, 200
            // wide, gives 1200 - (1080 - 200) / 2 = 1200 - 440 = 760.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * Offsets are ignored, so the indicator jumps at selection rather than following a swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
