/*
 * Sets two view properties that only newer Android versions have. Text direction is applied from
 * API 17 (JELLY_BEAN_MR1) up. The outline provider lets the view's shadow take its shape from an
 * IndicatorDrawable.
 */
package com.bralefen.sdk.live.ui.fair.util;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import com.bralefen.sdk.live.ui.fair.drawable.IndicatorDrawable;

/**
 * Version-dependent view settings of the beauty slider's indicator.
 */
public class ViewUtils {

    public static void setTextDirection(TextView view, int direction) {
        // Below API 17 the call is skipped, so the text keeps its default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setTextDirection(direction);
        }
    }

    /** The view's shadow follows the indicator's current shape. */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setOutlineProvider(View view, final IndicatorDrawable drawable) {
        // There is no version check here; ViewOutlineProvider exists only from API 21 (LOLLIPOP),
        // and @TargetApi just silences lint.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The framework calls this whenever it rebuilds the view's outline, so the shadow
                // follows the drawable's shape at that moment.
                drawable.getOutline(outline);
            }
        });
    }
}
