/*
 * Takes every touch from its children and handles the gesture itself. A move past the touch slop
 * drags the group; anything else is a tap that calls performClick. ACTION_DOWN records the finger
 * in raw screen coordinates and the group's starting position; later moves and the lift read these
 * values, so the group's own motion does not distort the measured distance.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RadioGroup;

/**
 * A floating button group the user can drag anywhere inside its parent. When the finger lifts the
 * listener learns whether it was a drag (true) or a plain tap (false).
 */
public class FreeRadioGroup extends RadioGroup {

    public interface getClicklistern {
        void getCLick(boolean flag);
    }

    private getClicklistern listern;
    private float downX, downY, startX, startY;
    private boolean moved;
    private final int touchSlop;

    public FreeRadioGroup(Context context) {
        this(context, null);
    }

    public FreeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setlistern(getClicklistern listern) {
        this.listern = listern;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never receive touches, so the buttons inside cannot be pressed directly.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Moves smaller than the slop on both axes are ignored until a drag has begun, and
                // after that every move counts. With a slop of 16, a 10px wobble stays a tap.
                if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                moved = true;
                View parent = (View) getParent();
                // The position is clamped to the parent: from 0 up to the parent's width minus
                // this view's width.
                setX(Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight())));
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                if (listern != null) {
                    // The listener is called on every lift, whether it was a drag or a tap.
                    listern.getCLick(moved);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
