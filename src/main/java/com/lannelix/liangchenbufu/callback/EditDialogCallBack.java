/*
 * Callback that hands back a String together with the Dialog it belongs to.
 */
package com.lannelix.liangchenbufu.callback;

import android.app.Dialog;

public interface EditDialogCallBack {

    void onCallBack(String content, Dialog dialog);
}
