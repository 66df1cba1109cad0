package com.bralefen.sdk.hjbaseui.dispatch;

import android.view.View;
import android.webkit.WebView;

/**
 * A long press on the page selects nothing (no copy menu), except in a text field.
 */
class WebLongClickListener implements View.OnLongClickListener {
    final ActivityH5Inner activity;

    WebLongClickListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult hit = activity.webView.getHitTestResult();
        return hit == null || hit.getType() != WebView.HitTestResult.EDIT_TEXT_TYPE;
    }
}
