package com.lannelix.liangchenbufu.weight.drawlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages one above the other, each as tall as the layout: the first child, and the second below
 * it. Dragging the first page up by a sixth of the height shows the second page and tells the
 * listener (which fills that page then); dragging the second down shows the first again.
 */
public class DragLayout extends ViewGroup {

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    private ShowNextPageNotifier nextPageListener;
    private float downY;
    private boolean onSecond;
    private final int touchSlop;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * (b - t), r - l, (i + 1) * (b - t));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        View page = getChildAt(onSecond ? 1 : 0);
        float dy = ev.getY() - downY;
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop && page != null
                && (onSecond ? dy > 0 && !page.canScrollVertically(-1) : dy < 0 && !page.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            float dy = ev.getY() - downY;
            if (!onSecond && dy < -getHeight() / 6f) {
                onSecond = true;
                if (nextPageListener != null) nextPageListener.onDragNext();
            } else if (onSecond && dy > getHeight() / 6f) {
                onSecond = false;
            }
            scrollTo(0, onSecond ? getHeight() : 0);
        }
        return true;
    }
}
