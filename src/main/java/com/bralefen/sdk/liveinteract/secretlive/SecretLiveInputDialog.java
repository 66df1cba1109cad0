/*
 * Base for small dialogs that read one number. The subclass gives the title and hint resources and
 * whether the input is masked, and implements deliver to receive the trimmed text. Both buttons
 * share onClick.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.live.R;

/**
 * The private-live sub-dialogs: a title, one number field and confirm/cancel. Confirm hands the
 * typed value on and closes; an empty field only asks for it.
 */
abstract class SecretLiveInputDialog extends Dialog implements View.OnClickListener {
    final EditText input;

    SecretLiveInputDialog(Context context, int title, int hint, boolean password) {
        super(context, R.style.hj_ui_dialog_common_style);
        setContentView(R.layout.hj_ui_live_secret_input_dialog);
        ((TextView) findViewById(R.id.secret_title)).setText(title);
        input = (EditText) findViewById(R.id.secret_input);
        input.setHint(hint);
        // Always numeric; password adds the number-password variation so the digits are masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | (password ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
        findViewById(R.id.secret_confirm).setOnClickListener(this);
        findViewById(R.id.secret_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.secret_confirm) {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                // An empty or blank field shows the hint as a toast and keeps the dialog open,
                // because the return skips dismiss.
                ToastUtils.showShort(getContext(), input.getHint());
                return;
            }
            deliver(text);
        }
        // Reached by cancel and by a confirm with text, so deliver runs before the dialog closes.
        dismiss();
    }

    abstract void deliver(String text);
}
