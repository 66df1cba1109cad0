package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The title strip of a section of the new home screen (its children come from the layout).
 */
public class HomeTitleView extends LinearLayout {

    public HomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
