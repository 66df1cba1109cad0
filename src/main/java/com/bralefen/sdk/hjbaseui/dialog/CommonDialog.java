package com.bralefen.sdk.hjbaseui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.bralefen.sdk.base.R;

/**
 * Base of the SDK's dialogs: the common dialog style, centred, as wide as the content.
 * Subclasses change the window's size and place in initDialogAttrs.
 */
public class CommonDialog extends android.app.Dialog {

    public CommonDialog(Context context) {
        super(context, R.style.hj_ui_dialog_common_style);
        initDialogAttrs(context);
    }

    protected void initDialogAttrs(Context context) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
}
