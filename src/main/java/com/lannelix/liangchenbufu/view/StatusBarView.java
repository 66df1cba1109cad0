package com.lannelix.liangchenbufu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The status bar filler of the login screens: the same view as weight.StatusBarView.
 */
public class StatusBarView extends com.lannelix.liangchenbufu.weight.StatusBarView {
    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
