// Stand-in for Hyphenate EaseUI's EaseTitleBar: a back image on the left, a title, a clickable right side.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class EaseTitleBar extends FrameLayout {
    private final ImageView left;
    private final TextView title;
    private final View right;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = new ImageView(context);
        addView(left, new LayoutParams(-2, -1, Gravity.START));
        title = new TextView(context);
        addView(title, new LayoutParams(-2, -2, Gravity.CENTER));
        right = new View(context);
        addView(right, new LayoutParams(120, -1, Gravity.END));
    }

    public void setLeftImageResource(int resId) {
        left.setImageResource(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Only the back image takes this click in this stub, whereas EaseUI's title bar sets it on its
     * whole left layout.
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
