/*
 * Runs the page switch: it starts the stream for the current pager position, then moves which
 * placeholder page is hidden behind the player. It reads and writes the activity's package-level
 * fields, and only message code 100 does anything.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

class PageSwitchHandler extends Handler {

    final LivePlayActivity activity;

    PageSwitchHandler(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:

                // The position is reduced modulo focusCount to find the list entry. For example,
                // position 5003 with 5 items plays entry 3.
                FocusInfo info = activity.focusInfos.get(activity.currentPosition % activity.focusCount);
                activity.startPlay(info.getContentBundle());
                // The placeholder that was hidden for the old page is shown again before the field
                // points to the new page's view.
                if (activity.currentLoadingView != null) {
                    activity.currentLoadingView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(activity.currentLoadingView, View.VISIBLE);
                }
                // If the pager has not created a view for the new position, the field becomes null
                // and nothing is hidden until a later switch.
                activity.currentLoadingView = activity.loadingViewsByPosition.get(activity.currentPosition);
                if (activity.currentLoadingView != null) {
                    activity.currentLoadingView.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(activity.currentLoadingView, View.INVISIBLE);
                }
                break;

            default:
                break;
        }
    }
}
