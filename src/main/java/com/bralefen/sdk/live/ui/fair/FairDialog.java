package com.bralefen.sdk.live.ui.fair;

import android.app.Activity;

import com.bralefen.sdk.live.support.BeautySupport;

/**
 * The live screen's beauty level dialog: the beauty popup, opened at the level in use.
 */
public class FairDialog extends FairPopupWindow {
    private final Activity activity;
    private final FairPopupListener callback;

    public FairDialog(Activity activity, FairPopupListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        show(activity, BeautySupport.getLevel(), callback);
    }
}
