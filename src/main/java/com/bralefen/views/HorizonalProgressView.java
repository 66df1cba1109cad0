/*
 * Draws a bar whose width is progress over max of the view's width, with ends rounded to half the
 * height when roundRect is set.
 */
package com.bralefen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to progress out of MAX, in one colour, square or round-ended.
 */
public class HorizonalProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int max = 100;
    private int progress;
    private boolean roundRect;

    public HorizonalProgressView(Context context) {
        super(context);
    }

    public HorizonalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMAX(int max) {
        // At least 1, so onDraw never divides by zero.
        this.max = Math.max(max, 1);
    }

    public void setRoundRect(boolean roundRect) {
        this.roundRect = roundRect;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max, so the bar never runs past the view.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 200, progress 30, max 100 gives a bar 60 px wide.
        bar.set(0, 0, getWidth() * progress / (float) max, getHeight());
        // Half the height as radius turns each end into a semicircle.
        float radius = roundRect ? getHeight() / 2f : 0;
        canvas.drawRoundRect(bar, radius, radius, paint);
    }
}
