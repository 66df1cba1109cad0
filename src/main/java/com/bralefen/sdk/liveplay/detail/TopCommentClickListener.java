/*
 * Handles a tap on the top comment entry by opening the edit bar and the system keyboard.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;

class TopCommentClickListener implements View.OnClickListener {
    final DetailBaseActivity activity;

    TopCommentClickListener(DetailBaseActivity detailBaseActivity) {
        this.activity = detailBaseActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Until a FocusInfo with a feed has loaded, the tap is ignored and no analytics event is
        // sent, so the edit bar does not open for missing content.
        if (this.activity.focusInfo != null && this.activity.focusInfo.feed != null) {
            EventAgentWrapper.onEvent(this.activity, "detail_top_comment_event");
            this.activity.editFragment.showEditBar(true, 0, 0);
            this.activity.editFragment.showSystemInputMethodImmediately();
        }
    }
}
