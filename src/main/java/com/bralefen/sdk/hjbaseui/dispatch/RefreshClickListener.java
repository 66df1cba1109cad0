/*
 * Handles the error view's retry button by reloading the URL recorded by the last onReceivedError
 * through the activity's loadUrl. Before any load has failed the field is empty and the click does
 * nothing.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RefreshClickListener implements View.OnClickListener {
    final ActivityH5Inner activity;

    RefreshClickListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

	@Override
	@Instrumented
    public void onClick(View view) {
		VdsAgent.onClick(this,view);
        if (!TextUtils.isEmpty(this.activity.failingUrl)) {
            this.activity.loadUrl(this.activity.failingUrl);
        }
    }
}
