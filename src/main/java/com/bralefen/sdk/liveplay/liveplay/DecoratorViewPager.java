/*
 * A ViewPager that two flags can lock, that copies every touch to extra views, and that keeps a
 * nested scrolling parent from taking its gestures. Touches first go to every view added with
 * setTouchView. Then the pager handles the event only when canScroll is true and scrollForbidden
 * is false. The host lock (setCanScroll, from ScrollController) and forbiddenScroll work
 * separately, and either one blocks paging. Views passed to setTouchView are dropped on detach.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.detail.view.ScrollController;

import java.util.ArrayList;
import java.util.List;

public class DecoratorViewPager extends ViewPager implements ScrollController {

    private boolean canScroll = true;
    private boolean scrollForbidden = false;
    /**
     * When set, it is asked on every touch not to intercept, so the parent does not take over
     * swipes meant for this pager.
     */
    private ViewGroup nestedParent;

    private List<View> touchViews = new ArrayList<View>();

    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    /**
     * Registered touch views get the event first, whether or not paging is locked. When locked,
     * this returns false so the pager does not consume the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchViews != null) {
            for (View touchView : touchViews) {
                touchView.dispatchTouchEvent(ev);
            }
        }
        // Both locks must be open; for example, after the host calls setCanScroll(false), calling
        // cancelForbiddenScroll does not restore paging.
        if (canScroll && !scrollForbidden) {
            if (nestedParent != null) {
                nestedParent.requestDisallowInterceptTouchEvent(true);
            }
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        boolean ret;
        // An IllegalArgumentException thrown by ViewPager's touch handling is logged and reported
        // as not consumed, instead of being thrown to the caller.
        try {
            ret = super.onTouchEvent(ev);
        } catch (IllegalArgumentException vpe) {
            vpe.printStackTrace();
            ret = false;
        }
        return ret;
    }

    @Override
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void forbiddenScroll() {
        scrollForbidden = true;
    }

    public void cancelForbiddenScroll() {
        scrollForbidden = false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * null is ignored. The same view can be added more than once and will then get each event once
     * per time it was added.
     */
    public void setTouchView(View v) {
        if (v != null) {
            touchViews.add(v);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the extra touch views when the pager leaves the window, so it holds no references
        // to them after that.
        touchViews.clear();
    }
}
