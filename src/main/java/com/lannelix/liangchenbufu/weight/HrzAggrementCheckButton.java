package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lannelix.liangchenbufu.R;

/**
 * The "I agree" tick in front of an agreement: a tap ticks or unticks it; isSelected() tells.
 */
public class HrzAggrementCheckButton extends AppCompatImageView {

    public HrzAggrementCheckButton(Context context) {
        this(context, null);
    }

    public HrzAggrementCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
        setOnClickListener(v -> setSelected(!isSelected()));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setImageResource(selected ? R.mipmap.icon_selected : R.mipmap.icon_unselected);
    }
}
