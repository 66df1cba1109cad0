/*
 * Opens the video detail screen for a tapped moment row, whose tag the adapter set to that row's
 * video id.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.liveplay.detail.DetailVideoActivity;

class VideoClickListener implements View.OnClickListener {

    final MomentAdapter adapter;

    VideoClickListener(MomentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Rows without a video id are ignored. The id is sent as the relateid extra, and from is
        // forwarded only when it is set.
        String relateId = (String) v.getTag();
        if (!TextUtils.isEmpty(relateId)) {
            Intent intent = new Intent(adapter.context, DetailVideoActivity.class);
            if (!TextUtils.isEmpty(adapter.from)) {
                intent.putExtra("from", adapter.from);
            }
            intent.putExtra("relateid", relateId);
            adapter.context.startActivity(intent);
            // Every open logs click_highlights_details. roomview_moment is logged as well only
            // when from equals wonderful_moment.
            if (TextUtils.equals(adapter.from, "wonderful_moment")) {
                EventAgentWrapper.onEvent(adapter.context,
                        "roomview_moment");
            }
            EventAgentWrapper.onEvent(adapter.context,
                    "click_highlights_details");
        }
    }
}
