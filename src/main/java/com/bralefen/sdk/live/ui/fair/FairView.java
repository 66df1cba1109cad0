/*
 * A text view that is its own click listener: each tap reports level 0 to the FairListener, if one
 * is set.
 */
package com.bralefen.sdk.live.ui.fair;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "beauty off" choice above the slider: a tap asks for no beauty (level 0).
 */
public class FairView extends TextView implements View.OnClickListener {
    private FairListener listener;

    public interface FairListener {
        void onFairChanged(float progress);
    }

    public FairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting another click listener from outside would replace this one and stop the level 0
        // report.
        setOnClickListener(this);
    }

    public void setFairListener(FairListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onFairChanged(0);
        }
    }
}
