/*
 * Builds, in code, a seek bar and a text view in one row and hands both out through getters.
 * Callers drive the bar's progress and the time text themselves.
 */
package com.bralefen.sdk.liveinteract.replay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The replay's seek bar with the time left beside it.
 */
public class ReplayControlView extends LinearLayout {
    private final SeekBar seekBar;
    private final TextView processView;

    public ReplayControlView(Context context) {
        this(context, null);
    }

    public ReplayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        processView = new TextView(context);
        // A width of 0 with weight 1 lets the bar take all the width the text view leaves.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(processView);
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getProcessView() {
        return processView;
    }
}
