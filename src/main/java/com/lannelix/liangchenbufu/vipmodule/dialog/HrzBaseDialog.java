package com.lannelix.liangchenbufu.vipmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Dialog with its own layout: getLayout() is set as content on create, then setView() looks up
 * the views, so these exist only once the dialog was shown.
 */
public abstract class HrzBaseDialog extends Dialog {

    public HrzBaseDialog(@NonNull Context context) {
        super(context);
    }

    public HrzBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setView();
    }

    public abstract int getLayout();

    protected abstract void setView();
}
