/*
 * Builds, in code, an EditText that takes the free width and an ImageView after it. One
 * TextWatcher reacts to every edit: it toggles the clear icon and forwards the Editable to the
 * listener. Text set from code, including the clear button's empty string, goes through the same
 * path. The other setters only change the inner EditText's hint, input type, key listener and
 * filters.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Single-line input with a clear button at its end. The button shows only while there is text
 * and empties the field; every change is passed to the onEditStatusListener.
 */
public class EditWithDeleteView extends LinearLayout {
    public interface onEditStatusListener {
        void getTextChanged(Editable editable);
    }

    private final EditText mEditText;
    private final ImageView mDelete;
    private onEditStatusListener mListener;

    public EditWithDeleteView(Context context) {
        this(context, null);
    }

    public EditWithDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine();
        mEditText.setBackground(null);
        // Width 0 with weight 1 lets the field take whatever space the clear icon leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDelete = new ImageView(context);
        mDelete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon starts hidden because the field starts empty; afterTextChanged keeps it in step
        // from then on.
        mDelete.setVisibility(GONE);
        addView(mDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides the icon and reports the now empty
                // text to the listener.
                mEditText.setText("");
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts spaces, so a field holding only spaces still shows the icon,
                // even though getEditTextStr returns an empty string for it.
                mDelete.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (mListener != null) {
                    mListener.getTextChanged(s);
                }
            }
        });
    }

    public void setOnEditStatusListener(onEditStatusListener listener) {
        mListener = listener;
    }

    public void setEditHint(String hint) {
        mEditText.setHint(hint);
    }

    /** 2: digits only (a code); anything else: plain text. */
    public void setEditType(int type) {
        mEditText.setInputType(type == 2 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    /** An ID card number: at most 18 characters, digits and X. */
    public void setEditIdCardDigits() {
        mEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
        // setFilters replaces any earlier filters with this single length limit. Lower-case x is
        // accepted as well as X.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
    }

    public String getEditTextStr() {
        // Leading and trailing whitespace is trimmed, so "  abc " returns "abc".
        return mEditText.getText().toString().trim();
    }
}
