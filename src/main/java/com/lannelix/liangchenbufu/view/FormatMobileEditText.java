/*
 * Rewrites its own text after each edit: all non-digits are stripped and a space is put before the
 * 4th and 8th digit. The formatting flag keeps the watcher from handling the change it makes
 * itself.
 */
package com.lannelix.liangchenbufu.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number field that shows the number grouped 3-4-4 ("138 0000 0000");
 * getPhoneText() gives the digits alone.
 */
public class FormatMobileEditText extends AppCompatEditText {
    private boolean formatting;

    public FormatMobileEditText(Context context) {
        this(context, null);
    }

    public FormatMobileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters fit 11 digits plus the two spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace below fires afterTextChanged again; this guard ends that nested call.
                if (formatting) {
                    return;
                }
                String digits = s.toString().replaceAll("\\D", "");
                StringBuilder b = new StringBuilder();
                // E.g. "13800000000" becomes "138 0000 0000", and "1380" becomes "138 0".
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) {
                        b.append(' ');
                    }
                    b.append(digits.charAt(i));
                }
                // Text that is already formatted is left alone, which also ends the loop of edits.
                if (!b.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), b);
                    formatting = false;
                }
            }
        });
    }

    public String getPhoneText() {
        // Null text gives ""; the spaces are stripped again here.
        return getText() == null ? "" : getText().toString().replaceAll("\\D", "");
    }
}
