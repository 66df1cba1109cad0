/*
 * Builds a styled text for a TextView one piece at a time. The builder holds a pending piece and
 * the styles set for it. Each append, and into, first flushes that piece into the spannable with
 * its styles and then resets the styles. Setters therefore style the piece given last, whether it
 * came from getBuilder or from append. into also turns on link movement once any flushed piece
 * carried a click span.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * Builds a styled text piece by piece: each setter styles the piece appended last.
 * RxTextTool.getBuilder("¥", context).append("12").setBold().setProportion(1.75f).into(textView);
 */
public class RxTextTool {

    /**
     * The given text becomes the first pending piece.
     */
    public static Builder getBuilder(CharSequence text, Context context) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence text;
        private Integer foregroundColor;
        /**
         * 1 means unscaled; only other values add a size span.
         */
        private float proportion = 1;
        private boolean isBold;
        private boolean isUnderline;
        private ClickableSpan clickSpan;
        /**
         * Stays true once any piece has had a click span, so into knows to turn on link movement.
         */
        private boolean hasClick;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder append(CharSequence text) {
            // Flushes the previous piece with its styles before this text becomes the pending one.
            setSpan();
            this.text = text;
            return this;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            return this;
        }

        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public Builder setBold() {
            isBold = true;
            return this;
        }

        public Builder setUnderline() {
            isUnderline = true;
            return this;
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public void into(TextView textView) {
            // Flushes the last pending piece; without this step the text given last would never be
            // shown.
            setSpan();
            // Click spans respond to taps only when the TextView uses LinkMovementMethod.
            if (hasClick) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(mBuilder);
        }

        private void setSpan() {
            // The span range covers just this piece: with "¥" flushed first and then "12", the
            // second piece spans 1 to 3.
            int start = mBuilder.length();
            // A null piece is appended as empty text.
            mBuilder.append(text == null ? "" : text);
            int end = mBuilder.length();
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (foregroundColor != null) {
                mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (proportion != 1) {
                mBuilder.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
            }
            if (isBold) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (isUnderline) {
                mBuilder.setSpan(new UnderlineSpan(), start, end, flag);
            }
            if (clickSpan != null) {
                mBuilder.setSpan(clickSpan, start, end, flag);
                hasClick = true;
            }
            // Resetting here makes each style apply to one piece only: setBold on "12" does not
            // carry over to a piece appended after it.
            foregroundColor = null;
            proportion = 1;
            isBold = false;
            isUnderline = false;
            clickSpan = null;
        }
    }
}
