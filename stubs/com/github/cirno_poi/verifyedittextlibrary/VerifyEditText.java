// Stands in for VerifyEditText of the verifyedittextlibrary (a code-entry box), which no registry serves:
// a plain EditText that reports the code once six characters are typed.
package com.github.cirno_poi.verifyedittextlibrary;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class VerifyEditText extends EditText {
    public interface inputCompleteListener {
        void inputComplete(VerifyEditText verifyEditText, String s);
    }

    private inputCompleteListener listener;

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                if (s.length() == 6 && listener != null) listener.inputComplete(VerifyEditText.this, s.toString());
            }
        });
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        this.listener = listener;
    }
}
