/*
 * Handles a tap on the bottom share button. It reports the tap to the instrumentation agent and
 * sends an analytics event, then asks the activity to share the currently stored FocusInfo, which
 * can be null before the detail loads.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;

class ShareClickListener implements View.OnClickListener {
    final DetailBaseActivity activity;

    ShareClickListener(DetailBaseActivity detailBaseActivity) {
        this.activity = detailBaseActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        EventAgentWrapper.onEvent(this.activity, "detail_bottom_share_event");
        this.activity.share(this.activity.focusInfo);
    }
}
