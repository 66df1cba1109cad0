/*
 * Shared stateless listener that hands a dialog button click to the static
 * MainActivity.onPermissionGoOnClick after VdsAgent.onClick.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PermissionDialogPositiveListener implements DialogInterface.OnClickListener {

    /**
     * Created when the class loads. The private constructor keeps it the only instance.
     */
    static final DialogInterface.OnClickListener instance = new PermissionDialogPositiveListener();

    private PermissionDialogPositiveListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        MainActivity.onPermissionGoOnClick(dialog, which);

    }
}
