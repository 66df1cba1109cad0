/*
 * Holds a list of items and an index into it. onDraw paints up to five rows around that index.
 * Touch moves turn whole rows of drag distance into index changes through setCenterItem, which
 * clamps the index to the list.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the centre item is the chosen one, a drag up or down turns the wheel
 * one item per row height.
 */
public class WheelView extends View {
    private static final int VISIBLE = 5;
    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int center;
    private float downY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void addData(Object item) {
        data.add(item);
        invalidate();
    }

    /** The number of items; the flag (count the padding rows too) adds the empty rows above and below. */
    public int getDataSize(boolean withPadding) {
        return data.size() + (withPadding ? VISIBLE - 1 : 0);
    }

    public void setCenterItem(int index) {
        // Clamps to 0..size-1. On an empty list min gives -1, max lifts it to 0, and getCenterItem
        // then returns null.
        center = Math.max(0, Math.min(index, data.size() - 1));
        invalidate();
    }

    public Object getCenterItem() {
        return data.isEmpty() ? null : data.get(center);
    }

    private float rowHeight() {
        // Each row is twice the text size, so a 32px text gives 64px rows and a 320px view for
        // five rows.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (rowHeight() * VISIBLE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
            int at = center + i;
            if (at < 0 || at >= data.size()) continue;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // i runs from -2 to 2, so row slot i+2 starts at row*(i+2), and the baseline sits 0.65
            // of a row down that slot.
            canvas.drawText(String.valueOf(data.get(at)), getWidth() / 2f, row * (i + VISIBLE / 2) + row * 0.65f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The int cast drops partial rows: a 100px drag up with 64px rows moves one item, and
            // the new start point drops the 36px rest.
            int rows = (int) ((downY - event.getY()) / rowHeight());
            if (rows != 0) {
                setCenterItem(center + rows);
                downY = event.getY();
            }
        }
        return true;
    }
}
