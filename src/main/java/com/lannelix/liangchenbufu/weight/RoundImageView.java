/*
 * Clips the image to a rounded rectangle covering the whole view, rebuilding the path from the
 * current size on every draw.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view with rounded corners (6dp).
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same radius is used for x and y, so the corners are circular arcs.
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it does not carry over to anything drawn on this
        // canvas afterwards.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
