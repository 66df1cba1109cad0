/*
 * Draws a recording's progress: a red fill up to the current time, a white tick at each recorded
 * piece end, and optionally a white mark at the minimum time, all scaled against totalTime. While
 * the state is START the current time runs on from the last piece end by the clock, and each draw
 * schedules the next.
 */
package com.bralefen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar of a recording: the time taken so far out of the total, the pieces put in, and a mark
 * at the least time a take must last. While started it grows with the clock.
 */
public class ProgressView extends View {

    public enum State {
        START, PAUSE
    }

    private final Paint paint = new Paint();
    private final List<Integer> progressList = new ArrayList<Integer>();
    /**
     * Kept at least 1, so the divisions in onDraw never divide by zero.
     */
    private int totalTime = 1;
    private int minLimitBreakPoint;
    private boolean drawMinLimitBreakPoint;
    private State state = State.PAUSE;
    private long startedAt;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = Math.max(totalTime, 1);
    }

    public void setIsDrawMinLimitBreakPoint(boolean draw) {
        drawMinLimitBreakPoint = draw;
    }

    public void setMinLimitBreakPoint(int time) {
        minLimitBreakPoint = time;
    }

    public void setCurrentState(State state) {
        this.state = state;
        // Every state change restarts the clock, so time counted after START is added to the last
        // piece end, not to earlier running time.
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    /** The end of a piece (ms from the take's start). */
    public void putProgressList(int time) {
        progressList.add(time);
        invalidate();
    }

    public void reset() {
        // Only the pieces are cleared; state and clock stay as they were.
        progressList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int last = progressList.isEmpty() ? 0 : progressList.get(progressList.size() - 1);
        // Example: last piece at 3000 ms, started 500 ms ago, gives now 3500; when paused, now
        // stays 3000.
        int now = state == State.START ? last + (int) (SystemClock.uptimeMillis() - startedAt) : last;
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, getWidth() * Math.min(now, totalTime) / (float) totalTime, getHeight(), paint);
        paint.setColor(Color.WHITE);
        for (int end : progressList) {
            float x = getWidth() * end / (float) totalTime;
            canvas.drawRect(x - 1, 0, x + 1, getHeight(), paint);
        }
        if (drawMinLimitBreakPoint) {
            float x = getWidth() * minLimitBreakPoint / (float) totalTime;
            canvas.drawRect(x - 1, 0, x + 1, getHeight(), paint);
        }
        if (state == State.START) {
            postInvalidateDelayed(100);
        }
    }
}
