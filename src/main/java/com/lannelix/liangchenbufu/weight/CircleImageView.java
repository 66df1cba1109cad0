/*
 * Clips the image to a circle centred in the view and then, only when the border colour is
 * non-zero, strokes a ring on top. The path is rebuilt on every draw, so a change of size needs no
 * extra handling.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view cut to the largest circle that fits it, with an optional ring of borderColor
 * (transparent by default, 2dp wide once a colour is set).
 */
public class CircleImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // A colour of 0 turns the ring off, because onDraw skips the border when the colour is 0.
        mBorderPaint.setColor(0);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side: a 200x100 view gives centre (100,50) and r = 50.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        mPath.reset();
        mPath.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderPaint.getColor() != 0) {
            // The radius is pulled in by half the stroke width so the ring stays inside the view:
            // with r = 50 and a 4px stroke, the radius is 48 and the ring covers 46 to 50.
            canvas.drawCircle(cx, cy, r - mBorderPaint.getStrokeWidth() / 2, mBorderPaint);
        }
    }
}
