/*
 * Draws a faint full ring, then a coloured arc over it, then the text, and makes itself square so
 * the ring stays round. Each setter stores its value and invalidates, so the next onDraw works out
 * the arc from the current progress and type.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Round text view with a ring that fills to progress/100: COUNT grows the arc clockwise from the
 * top, COUNT_BACK shows what is left.
 */
public class CircleTextProgressbar extends AppCompatTextView {
    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private ProgressType mProgressType = ProgressType.COUNT;
    private int mProgressColor = 0xff0000ff;
    private int mProgress;

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setProgressType(ProgressType progressType) {
        mProgressType = progressType;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped: -5 becomes 0 and 150 becomes 100, so the arc is never
        // longer than a full turn.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the larger measured side, then caps it by the width limit unless the width is
        // unconstrained, and uses it for both dimensions. For example, text measuring 80x40 under
        // an AT_MOST width of 60 gives 60x60.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        // Insets the oval by half the stroke so the stroke's outer edge touches the view edge
        // instead of being cut off.
        mArcRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(0x33000000);
        canvas.drawOval(mArcRect, mPaint);
        mPaint.setColor(mProgressColor);
        int shown = mProgressType == ProgressType.COUNT ? mProgress : 100 - mProgress;
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise. Progress 30 gives 108
        // degrees for COUNT and 252 degrees for COUNT_BACK.
        canvas.drawArc(mArcRect, -90, 360f * shown / 100, false, mPaint);
        // The text is drawn last so it sits on top of the ring.
        super.onDraw(canvas);
    }
}
