/*
 * getSize stores the measured width and draw ends the gradient there, so draw depends on getSize
 * having run first for the same text.
 */
package com.lannelix.liangchenbufu.vipmodule.wieght;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Draws its text with a colour gradient running from startColor at the left to endColor at the
 * right.
 */
public class LinearGradientFontSpan extends ReplacementSpan {
    private final int startColor;
    private final int endColor;
    private int width;

    public LinearGradientFontSpan(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        width = (int) paint.measureText(text, start, end);
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Shader old = paint.getShader();
        // The gradient runs horizontally from x to x + width; for example, x 10 and width 50 span
        // 10 to 60, with CLAMP holding the end colours beyond.
        paint.setShader(new LinearGradient(x, 0, x + width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawText(text, start, end, x, y, paint);
        // Restoring the previous shader keeps following text on the shared paint from drawing with
        // the gradient.
        paint.setShader(old);
    }
}
