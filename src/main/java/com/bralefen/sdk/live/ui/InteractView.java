package com.bralefen.sdk.live.ui;

import android.app.Activity;

/**
 * What the live toolbar's buttons ask of the overlay.
 */
public interface InteractView {
    void onShareClick(Activity activity);

    void onCommentClick();

    void onHideCommentClick();

    void onMuteClick();
}
