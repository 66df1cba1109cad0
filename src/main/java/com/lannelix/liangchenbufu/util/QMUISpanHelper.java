/*
 * Puts an icon before or after a text as an image span, padding it on the side that faces the
 * text.
 */
package com.lannelix.liangchenbufu.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class QMUISpanHelper {

    /**
     * text with icon before it (left) or after it, iconPadding px between them.
     */
    public static CharSequence generateSideIconText(boolean left, int iconPadding, CharSequence text, Drawable icon) {
        if (icon == null) {
            return text;
        }
        // The inset goes on the side toward the text: on the right for a leading icon, on the left
        // for a trailing one.
        Drawable drawable = new InsetDrawable(icon, left ? 0 : iconPadding, 0, left ? iconPadding : 0, 0);
        // The bounds widen by iconPadding so the span reserves room for the gap: a 24 px icon with
        // 8 px padding takes 32 px.
        drawable.setBounds(0, 0, icon.getIntrinsicWidth() + iconPadding, icon.getIntrinsicHeight());
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = left ? 0 : builder.length();
        builder.insert(start, "[icon]");
        // Six is the length of the inserted "[icon]" placeholder, which the image covers on
        // screen.
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
