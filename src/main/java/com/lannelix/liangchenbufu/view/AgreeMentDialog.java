/*
 * Signing prompt that reuses the common_tokeninvalid_dialog layout, setting its title, text and
 * both button labels in onCreate. It borrows YuShouHintDialog.OnOkListener, which the confirm
 * button calls before the dialog closes.
 */
package com.lannelix.liangchenbufu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

/**
 * Asks for the withdrawal agreement to be signed before the first withdrawal: "去签约" tells the
 * OnOkListener and closes the dialog, "取消" only closes it.
 */
public class AgreeMentDialog extends Dialog {
    /**
     * Read only at click time, so it may be set before or after show.
     */
    private YuShouHintDialog.OnOkListener mOkListener;

    public AgreeMentDialog(Context context) {
        super(context);
    }

    public void setmOkListener(YuShouHintDialog.OnOkListener okListener) {
        mOkListener = okListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_tokeninvalid_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText("签署提现协议");
        ((TextView) findViewById(R.id.tv_text)).setText("首次提现前，请先签署提现服务协议");
        ((TextView) findViewById(R.id.tv_cancel)).setText("取消");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setText("去签约");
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
