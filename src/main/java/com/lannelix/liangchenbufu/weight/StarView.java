/*
 * Keeps each star as a float array of x, y, radius and speed. onDraw draws every star and then
 * moves it down, so each frame advances the animation. While running is true, each draw schedules
 * the next frame. Stars that fall past the bottom are removed, so getStarNums drops over time.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The sparkles of the red-envelope popup: stars drop from the top and fall until they leave the
 * view. start() sets the animation going, addStars(n) drops n more.
 */
public class StarView extends View {
    private final List<float[]> stars = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean running;

    public StarView(Context context) {
        super(context);
        paint.setColor(Color.YELLOW);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    public int getStarNums() {
        return stars.size();
    }

    public void addStars(int count) {
        for (int i = 0; i < count; i++) {
            // x, y, radius, speed
            stars.add(new float[]{random.nextFloat() * Math.max(getWidth(), 1), 0, 2 + random.nextInt(6), 4 + random.nextInt(12)});
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Iterator<float[]> it = stars.iterator(); it.hasNext(); ) {
            float[] star = it.next();
            canvas.drawCircle(star[0], star[1], star[2], paint);
            // A star moves only after it is drawn, so a new star first appears at y = 0, half cut
            // off by the top edge.
            star[1] += star[3];
            // A star is removed only once its top edge is below the view, that is, when its centre
            // is more than one radius past the height.
            if (star[1] - star[2] > getHeight()) {
                it.remove();
            }
        }
        if (running) {
            // addStars does not invalidate, so new stars appear on the next scheduled frame, or
            // after start() if the view is not running.
            postInvalidateOnAnimation();
        }
    }
}
