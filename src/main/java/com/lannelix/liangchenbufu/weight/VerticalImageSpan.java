/*
 * Reports and draws an image span so the image sits vertically centred in its line: getSize widens
 * the line's metrics around the text's middle, and draw places the image midway between the line's
 * top and bottom.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan centred on the middle of the text line instead of sitting on the baseline.
 */
public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Middle of the text between ascent and descent; with ascent -20 and descent 6 this
            // gives -20 + 26 / 2 = -7.
            int center = pfm.ascent + (pfm.descent - pfm.ascent) / 2;
            fm.ascent = fm.top = center - rect.height() / 2;
            fm.descent = fm.bottom = center + rect.height() / 2;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        canvas.translate(x, top + (bottom - top - drawable.getBounds().height()) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
