package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

/**
 * One tag of a TagListView: its title on the tag's background (a grey pill when it has none),
 * with the tag's left/right drawables, selected while the tag is checked.
 */
public class TagView extends AppCompatTextView {
    public TagView(Context context, Tag tag) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(13);
        setTextColor(0xff333333);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        if (tag.getBackgroundResId() != 0) {
            setBackgroundResource(tag.getBackgroundResId());
        } else {
            GradientDrawable pill = new GradientDrawable();
            pill.setColor(0xfff2f2f2);
            pill.setCornerRadius(14 * density);
            setBackground(pill);
        }
        setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
        setText(tag.getTitle());
        setSelected(tag.isChecked());
        setTag(tag);
    }
}
