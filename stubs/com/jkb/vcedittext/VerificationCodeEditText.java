// Stand-in for the vcedittext library's VerificationCodeEditText (jkb): a code field of 4 digits that tells
// its listener of each change and of the completed code.
package com.jkb.vcedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

public class VerificationCodeEditText extends AppCompatEditText {
    /**
     * The digit count is fixed at 4 here; the library reads it from the figures attribute, which
     * this stub ignores along with the box styling attributes.
     */
    private static final int FIGURES = 4;
    private VerificationAction.OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
    }

    public void setOnVerificationCodeChangedListener(VerificationAction.OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (listener == null) {
            return;
        }
        listener.onVerCodeChanged(text, start, before, after);
        if (text.length() == FIGURES) {
            listener.onInputCompleted(text);
        }
    }
}
