/*
 * One-button notice that reuses common_tokeninvalid_dialog. The title and text come from the
 * constructor, the cancel button is hidden, and the confirm button reads 我知道了. OnOkListener, which
 * AgreeMentDialog also uses, is called before the dialog closes.
 */
package com.lannelix.liangchenbufu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

/**
 * Notice with a title, a text and one confirm button; the button tells the OnOkListener and
 * closes the dialog.
 */
public class YuShouHintDialog extends Dialog {
    public interface OnOkListener {
        void onClick(View view);
    }

    private final String title, text;
    /**
     * Read only in onCreate, which runs on the first show, so setGravity must be called before
     * that to take effect.
     */
    private boolean textAtStart;
    private OnOkListener mOkListener;

    public YuShouHintDialog(Context context, int themeResId, String title, String text) {
        // themeResId goes straight to Dialog, which styles the window.
        super(context, themeResId);
        this.title = title;
        this.text = text;
    }

    /** true: the text is aligned to the start (for several lines); false: centred. */
    public void setGravity(boolean textAtStart) {
        this.textAtStart = textAtStart;
    }

    public void setmOkListener(OnOkListener okListener) {
        mOkListener = okListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_tokeninvalid_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView tvText = findViewById(R.id.tv_text);
        tvText.setText(text);
        tvText.setGravity(textAtStart ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        // Hiding cancel leaves the confirm button as the only button.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setText("我知道了");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the button only closes the dialog.
                if (mOkListener != null) {
                    mOkListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
