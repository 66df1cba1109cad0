package com.lannelix.liangchenbufu.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Empty view as tall as the status bar, placed under a translucent status bar to colour it.
 * adjustStatusBarColor picks dark status bar icons on a light background and light ones on a dark
 * background.
 */
public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    public void adjustStatusBarColor(Activity activity) {
        if (activity == null) {
            return;
        }
        int color = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.WHITE;
        // Transparent parts show the white page below, so they count as light.
        float light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000f;
        boolean lightBackground = Color.alpha(color) < 128 || light > 160;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightBackground ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
