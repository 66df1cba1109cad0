/*
 * Handles a tap on the bottom praise button. It reports the tap to the instrumentation agent and
 * sends an analytics event, then asks the activity to praise the currently stored FocusInfo.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;

class PraiseClickListener implements View.OnClickListener {
    final DetailBaseActivity activity;

    PraiseClickListener(DetailBaseActivity detailBaseActivity) {
        this.activity = detailBaseActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        EventAgentWrapper.onEvent(this.activity, "detail_bottom_praise_event");
        // focusInfo is passed as it stands, so it can be null before the detail has loaded.
        this.activity.praise(this.activity.focusInfo);
    }
}
