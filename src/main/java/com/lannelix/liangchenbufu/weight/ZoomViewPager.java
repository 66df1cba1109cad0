package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the share posters: the page in front is full size, its neighbours shrink (to 85 %) as
 * they move aside, and one indicator icon a page is raised for the page in front. The page in front
 * is told to an OnPostionListener.
 */
public class ZoomViewPager extends ViewPager {
    private static final float MIN_SCALE = 0.85f;
    private List<ZoomItem> items = new ArrayList<>();
    private List<? extends View> indicators = new ArrayList<>();

    public interface OnPostionListener {
        void callPosition(int position);
    }

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Without a height of its own the pager is as high as its tallest page (a poster at its size). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The indicator icons, one a page in page order. */
    public void setView(List<? extends View> indicators, ZoomViewPager pager) {
        this.indicators = indicators;
    }

    public void initList(List<ZoomItem> items) {
        this.items = items;
    }

    public PagerAdapter getAdapterDefault() {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = items.get(position).getRootView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    public void setOnPageChangeListenerDelegate(OnPageChangeListenerDelegate delegate) {
        addOnPageChangeListener(delegate);
    }

    /** Zooms the pages while they move and tells the listener the page that comes to the front. */
    public class OnPageChangeListenerDelegate implements OnPageChangeListener {
        private final OnPostionListener listener;

        public OnPageChangeListenerDelegate(OnPostionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (int i = 0; i < items.size(); i++) {
                View view = items.get(i).getAnimationView();
                if (view != null) {
                    float distance = Math.min(1, Math.abs(i - position - positionOffset));
                    float scale = 1 - (1 - MIN_SCALE) * distance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < indicators.size(); i++) {
                indicators.get(i).setAlpha(i == position ? 1f : 0.5f);
            }
            listener.callPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
