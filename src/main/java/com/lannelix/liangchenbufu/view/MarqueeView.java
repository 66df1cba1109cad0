/*
 * Marquee text line where setContent is plain setText; only the two-argument constructor exists,
 * so it is made from layouts.
 */
package com.lannelix.liangchenbufu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lannelix.liangchenbufu.weight.MarqueeTextView;

/**
 * The scrolling notice line of the earnings screen.
 */
public class MarqueeView extends MarqueeTextView {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
    }
}
