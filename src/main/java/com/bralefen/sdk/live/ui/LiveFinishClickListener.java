/*
 * Click listener that passes each click to VdsAgent and then finishes the LiveFinishAuchorActivity
 * it was built with.
 */
package com.bralefen.sdk.live.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LiveFinishClickListener implements View.OnClickListener {

	final LiveFinishAuchorActivity activity;

	LiveFinishClickListener(LiveFinishAuchorActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.finish();

	}
}
