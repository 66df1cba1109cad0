/*
 * Keeps its state in the view's selected flag and swaps the tick image whenever that flag is set,
 * so the picture always matches the state.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lannelix.liangchenbufu.R;

/**
 * A switch drawn as a tick: a tap turns it over and tells the OnCheckListener the new state.
 */
public class HrzCheckButton extends AppCompatImageView {

    public interface OnCheckListener {
        void check(boolean isSelected);
    }

    private OnCheckListener listener;

    public HrzCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes through the override once so the unticked image shows from the start.
        setSelected(false);
        setOnClickListener(v -> {
            setSelected(!isSelected());
            // The listener fires only on taps, not when setSelected is called from code.
            if (listener != null) listener.check(isSelected());
        });
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setImageResource(selected ? R.mipmap.icon_selected : R.mipmap.icon_unselected);
    }
}
