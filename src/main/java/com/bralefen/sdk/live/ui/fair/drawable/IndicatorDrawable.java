/*
 * Draws one filled circle whose radius and sideways offset are interpolated over 200 ms. animateTo
 * and animateClose record the start and end values, run() advances them on each scheduled frame
 * until the time is up, and draw() and getOutline() read the current values through radius(). The
 * colour follows the optional ColorStateList as the state changes.
 */
package com.bralefen.sdk.live.ui.fair.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The value bubble of the beauty slider: a dot of the given radius that opens into a round marker
 * filling the bounds (less the inner padding) and closes back, moving sideways meanwhile. Its
 * listener hears when it is fully open or closed.
 */
public class IndicatorDrawable extends Drawable implements Animatable, Runnable {

    public interface FairIndicatorListener {
        void onIndicatorShown();

        void onIndicatorHidden();
    }

    /**
     * About one frame at 60 per second; each step re-reads the clock, so late frames do not
     * lengthen the animation.
     */
    private static final long FRAME_MS = 16;
    private static final long DURATION_MS = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ColorStateList colors;
    private final int closedRadius;
    private int innerPadding;
    private FairIndicatorListener listener;

    /** 0 closed .. 1 open, and the sideways offset, each animated from its start to its end. */
    private float open, openFrom, openTo;
    private float offset, offsetFrom, offsetTo;
    private long startTime;
    private boolean running;

    public IndicatorDrawable(ColorStateList colors, int closedRadius) {
        this.colors = colors;
        this.closedRadius = closedRadius;
        // Without colours the dot is gray and never changes with state.
        paint.setColor(colors == null ? Color.GRAY : colors.getDefaultColor());
    }

    public void setIndicatorListener(FairIndicatorListener listener) {
        this.listener = listener;
    }

    public void setInnerPadding(int padding) {
        innerPadding = padding;
    }

    /** Opens the marker while it moves from start to end (pixels from the bounds' centre). */
    public void animateTo(int start, int end) {
        animate(1f, start, end);
    }

    public void animateClose() {
        // Both offset ends are the current offset, so closing only shrinks the marker where it
        // stands.
        animate(0f, offset, offset);
    }

    /** Closed and centred, at once. */
    public void reset() {
        stop();
        open = openFrom = openTo = 0f;
        offset = offsetFrom = offsetTo = 0f;
        invalidateSelf();
    }

    private void animate(float target, float fromOffset, float toOffset) {
        // Dropping the pending frame and starting from the current opening lets a reversal mid-way
        // continue smoothly: at open 0.4, closing runs from 0.4 to 0.
        unscheduleSelf(this);
        openFrom = open;
        openTo = target;
        offsetFrom = fromOffset;
        offsetTo = toOffset;
        startTime = SystemClock.uptimeMillis();
        running = true;
        scheduleSelf(this, startTime + FRAME_MS);
        invalidateSelf();
    }

    @Override
    public void run() {
        // Progress is elapsed time over 200 ms, capped at 1: at 100 ms t is 0.5, so a move from
        // offset 0 to 40 stands at 20.
        float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION_MS);
        open = openFrom + (openTo - openFrom) * t;
        offset = offsetFrom + (offsetTo - offsetFrom) * t;
        invalidateSelf();
        if (t < 1f) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
            return;
        }
        // The event depends on the target, not the start: any target above 0 counts as shown.
        running = false;
        if (listener != null) {
            if (openTo > 0f) {
                listener.onIndicatorShown();
            } else {
                listener.onIndicatorHidden();
            }
        }
    }

    @Override
    public void start() {
        // The marker moves only when told where to (animateTo / animateClose).
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private float radius() {
        Rect b = getBounds();
        // Full radius is half the smaller side less the padding, never below the closed radius.
        // Bounds of 100x80 with padding 10 give 35; with closedRadius 6 at open 0.5 the radius is
        // 6 + 29 × 0.5 = 20.5.
        float full = Math.max(closedRadius, (Math.min(b.width(), b.height()) - innerPadding) / 2f);
        return closedRadius + (full - closedRadius) * open;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawCircle(b.exactCenterX() + offset, b.exactCenterY(), radius(), paint);
    }

    @Override
    public void getOutline(Outline outline) {
        Rect b = getBounds();
        // The outline follows the drawn circle, truncated to whole pixels, so shadows and clipping
        // match it.
        int r = (int) radius(), cx = (int) (b.exactCenterX() + offset), cy = (int) b.exactCenterY();
        outline.setOval(cx - r, cy - r, cx + r, cy + r);
    }

    @Override
    public boolean isStateful() {
        return colors != null && colors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (colors == null) {
            return false;
        }
        // A state with no colour of its own falls back to the default, and returning false when
        // the colour is unchanged saves a redraw.
        int color = colors.getColorForState(state, colors.getDefaultColor());
        if (color == paint.getColor()) {
            return false;
        }
        paint.setColor(color);
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because only the anti-aliased circle is painted.
        return PixelFormat.TRANSLUCENT;
    }
}
